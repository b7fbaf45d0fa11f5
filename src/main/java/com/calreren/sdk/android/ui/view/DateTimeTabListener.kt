/*
 * Shows exactly one of the two pickers, chosen by the selected tab.
 */
package com.calreren.sdk.android.ui.view

import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import com.google.android.material.tabs.TabLayout

/**
 * A tab listener for switching which picker is shown.
 */
internal class DateTimeTabListener(
    private val timePicker: TimePicker,
    private val datePicker: DatePicker,
) : TabLayout.OnTabSelectedListener {
    /**
     * Position 0 shows the date picker; any other position, which here is the second tab, shows
     * the time picker.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> {
                timePicker.visibility = View.GONE
                datePicker.visibility = View.VISIBLE
            }
            else -> {
                timePicker.visibility = View.VISIBLE
                datePicker.visibility = View.GONE
            }
        }
    }

    /**
     * Reselecting or leaving a tab needs no change, because selecting the new tab sets both
     * visibilities.
     */
    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
