// Run by gmavenplus in generate-sources. Maven never puts an .aar on a class path: this unpacks each
// resolved AAR under target/aar, points the artifact at its classes jar, then runs Debian's aapt over
// the app's res and every AAR's res to write R for the app and each library package, and the
// resources file and test_config.properties through which Robolectric finds the app.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def target = new File(project.build.directory)
def base = project.basedir
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zf.getInputStream(e) }
            }
        }
    }
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def classes = new File(dir, 'merged-classes.jar')
    if (!classes.exists()) {
        unzip(a.file, dir)
        // classes.jar plus any libs/*.jar (emoji2 ships libs/repackaged.jar) make one jar; a
        // resource-only AAR gets an empty one.
        def seen = [] as Set
        new ZipOutputStream(classes.newOutputStream()).withCloseable { zos ->
            ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])).findAll { it.exists() && it.name.endsWith('.jar') }.each { jar ->
                new ZipFile(jar).withCloseable { zf ->
                    zf.entries().each { ZipEntry e ->
                        if (!e.directory && seen.add(e.name)) {
                            zos.putNextEntry(new ZipEntry(e.name))
                            zos << zf.getInputStream(e)
                            zos.closeEntry()
                        }
                    }
                }
            }
        }
        // aapt 1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                        .replaceAll(/\s*android:lStar="[^"]*"/, '')
                        .replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)
        if (pkg.find() && pkg.group(1) != 'com.lanrano.app') packages << pkg.group(1)
    }
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def assets = new File(target, 'assets')
assets.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', gen.path, '-F', apk.path, '--min-sdk-version', '24', '--target-sdk-version', '34',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

// core reads R.styleable.ColorStateListItem_android_lStar, dropped above: alias it to app:lStar.
gen.eachFileRecurse { f ->
    if (f.name == 'R.java') {
        def text = f.getText('UTF-8')
        if (text.contains('ColorStateListItem_lStar') && !text.contains('ColorStateListItem_android_lStar')) {
            f.setText(text.replaceFirst(/(public static (final )?int ColorStateListItem_lStar\s*=\s*\d+;)/,
                    '$1\n        public static int ColorStateListItem_android_lStar = ColorStateListItem_lStar;'), 'UTF-8')
        }
    }
}
project.addCompileSourceRoot(gen.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${assets.path}
android_custom_package=com.lanrano.app
"""
