/*
 * Lays out the items of a list side by side in a single row. Each child gets the same fixed width,
 * found by dividing the incoming maximum width among nColumns, and the row is as tall as its
 * tallest child. Composition emits one child per item in list order, and measurement and placement
 * follow that order.
 */
package com.lanrano.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

@Composable
fun <T> RowFixedColumns(nColumns: Int, items: List<T>, content: @Composable (T) -> Unit) = Layout(
        content = {
            items.forEach { content(it) }
        },
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                val spacePx = Arrangement.Start.spacing.roundToPx()
                if (measurables.isEmpty()) {
                    return layout(constraints.minWidth, constraints.minHeight) { }
                }
                // Width per column after subtracting the gaps, rounded down; for example, maxWidth
                // 100, nColumns 3 and spacing 0 give 33, with 1 pixel left over.
                val allocatedSpaceWithoutModulus = (constraints.maxWidth - ((nColumns - 1) * spacePx)).coerceAtLeast(0) / nColumns
                // Leftover pixels are handed out one per column, starting from the first
                var remainder = (constraints.maxWidth - (allocatedSpaceWithoutModulus * nColumns) - (spacePx * (nColumns - 1)))
                        .coerceAtLeast(0)
                val placeables = measurables.map { measurable ->
                    val s = remainder.coerceAtMost(1)
                    remainder -= s
                    measurable.measure(Constraints.fixedWidth(allocatedSpaceWithoutModulus + s))
                }
                // maxOf needs a non-empty list, which the early return above guarantees.
                val height = placeables.maxOf { p -> p.height }
                // Children are placed left to right along the top edge, each shifted by the widths
                // of the earlier children plus the spacing.
                return layout(constraints.maxWidth, height) {
                    var x = 0
                    placeables.forEach { p ->
                        p.place(x, 0)
                        x += p.width + spacePx
                    }
                }
            }
        }
)
