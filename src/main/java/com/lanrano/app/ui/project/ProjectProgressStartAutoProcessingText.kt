/*
 * Renders the start_auto_processing string resource as a bold 16 sp label within a Row scope.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanrano.app.R

@Composable
private fun RowScope.ProjectProgressStartAutoProcessingText() {
    // Size is given in sp, so it scales with the user's font-size setting, and the bold weight
    // overrides the ambient typography's weight.
    Text(text = stringResource(R.string.start_auto_processing), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
