/*
 * Shows a modal dialog with a title, a single-line text field and a submit button that turns into
 * a progress spinner while loading is true. The field's text is kept in remembered state inside
 * the composable, and the button passes that text to submit. Closing the dialog is left to the
 * caller through onDismissRequest. A custom Layout places the title and the field by their text
 * baselines, and the button column sits below them.
 */
package com.lanrano.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.math.max

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InputActionDialog(
    title: String,
    placeholder: String,
    defaultContent: String = "",
    loading: Boolean,
    submitTitle: String,
    submit: (text: String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val titleContent: @Composable () -> Unit = { Text(title) }
    // The cursor starts at the end of defaultContent, so "abc" gives TextRange(3). Because the
    // state is remembered, a later change to defaultContent does not reset text the user has
    // already typed.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(defaultContent, TextRange(defaultContent.length))) }
    val text: @Composable () -> Unit = {
        val textRequester = remember { FocusRequester() }

        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(textRequester),
            value = textFieldValue,
            onValueChange = {
                // Newlines are stripped so the input stays on one line
                textFieldValue = it.copy(text = it.text.replace("\n", ""))
            },
            placeholder = { Text(placeholder) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
        )

        SideEffect {
            // SideEffect runs after every successful composition of this lambda, so focus is
            // requested again on each recomposition, not just when the dialog first appears.
            textRequester.requestFocus()
        }
    }
    val buttons: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // While loading is true the button is not shown, so submit cannot be pressed again
            // until the caller sets loading back to false.
            if (loading) {
                CircularProgressIndicator()
            } else {
                // onClick reads textFieldValue when the click happens, so submit gets the latest
                // text with newlines already removed.
                Button(modifier = Modifier.fillMaxWidth(),
                    onClick = { submit(textFieldValue.text) }
                ) {
                    Text(submitTitle)
                }
            }
        }
    }
    // With default DialogProperties, a back press or a tap outside the dialog only calls
    // onDismissRequest; the dialog stays open until the caller stops composing it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties()
    ) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.surface,
            contentColor = contentColorFor(SnackbarDefaults.backgroundColor),
        ) {
            val dialogHorizontalPadding = 24.dp
            // The gaps are in sp, so they grow with the font scale. 40sp is the distance from the
            // top to the title's first baseline.
            val topTextPadding = 40.sp
            // 60sp is the distance from the title's last baseline to the text field's first
            // baseline.
            val topTitleTextPadding = 60.sp

            Column {
                // weight with fill = false makes the Column measure the buttons first, so this
                // area gets at most the height left over and is not stretched to fill it.
                Layout(
                    content = {
                        Box(
                            modifier = Modifier
                                .padding(start = dialogHorizontalPadding, end = dialogHorizontalPadding)
                                .layoutId("title")
                                .align(Alignment.Start)
                        ) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                                ProvideTextStyle(
                                    value = MaterialTheme.typography.subtitle1,
                                    content = titleContent
                                )
                            }
                        }
                        Box(
                            modifier = Modifier
                                .padding(start = dialogHorizontalPadding, end = dialogHorizontalPadding, bottom = 28.dp)
                                .layoutId("text")
                        ) {
                            text()
                        }
                    },
                    modifier = Modifier.weight(1f, fill = false),
                ) { measurables, constraints ->
                    // Title and text are placed by their baselines rather than their bounds
                    val titlePlaceable = measurables.first { it.layoutId == "title" }
                        .measure(constraints.copy(minHeight = 0))
                    // Both children are measured with minHeight 0, so neither is made taller than
                    // its own content.
                    val textPlaceable = measurables.first { it.layoutId == "text" }
                        .measure(constraints.copy(minHeight = 0))

                    val layoutWidth = max(titlePlaceable.width, textPlaceable.width)

                    // A missing baseline becomes 0, for example when the title has no line of
                    // text. Later steps check for 0 to choose edge-based spacing.
                    val firstTitleBaseline = titlePlaceable[FirstBaseline].let {
                        if (it == AlignmentLine.Unspecified) null else it
                    } ?: 0
                    val lastTitleBaseline = titlePlaceable[LastBaseline].let {
                        if (it == AlignmentLine.Unspecified) null else it
                    } ?: 0

                    // Example at density 2 and font scale 1: 40sp is 80px, and a first baseline at
                    // 30 gives titlePositionY = 50, which puts that baseline 80px from the top.
                    val titlePositionY = topTextPadding.roundToPx() - firstTitleBaseline

                    val firstTextBaseline = textPlaceable[FirstBaseline].let {
                        if (it == AlignmentLine.Unspecified) null else it
                    } ?: 0

                    val textOffset = topTitleTextPadding.roundToPx()
                    val titleHeight = titlePlaceable.height + titlePositionY

                    // With no title baseline, the text's first baseline is placed textOffset below
                    // the title's bottom edge instead of below its last baseline.
                    val textPositionY = (if (lastTitleBaseline == 0) {
                        titleHeight - firstTextBaseline
                    } else {
                        titlePositionY + lastTitleBaseline - firstTextBaseline
                    }) + textOffset

                    // Example: title height 40 with both baselines at 30, titlePositionY 50,
                    // textOffset 120, text height 60, text baseline 35. Then titleHeight is 90,
                    // textPositionY is 50+30-35+120=165, and layoutHeight is
                    // 90+(60+120-35-10)=225, which is exactly where the text ends.
                    val layoutHeight = titleHeight + if (lastTitleBaseline == 0) {
                        textPlaceable.height + textOffset - firstTextBaseline
                    } else {
                        textPlaceable.height + textOffset - firstTextBaseline -
                            (titlePlaceable.height - lastTitleBaseline)
                    }

                    // Both children are placed at x = 0 because their Boxes already hold the 24dp
                    // side padding; the layout width is the wider of the two.
                    layout(layoutWidth, layoutHeight) {
                        titlePlaceable.place(0, titlePositionY)
                        textPlaceable.place(0, textPositionY)
                    }
                }
                buttons()
            }
        }
    }
}
