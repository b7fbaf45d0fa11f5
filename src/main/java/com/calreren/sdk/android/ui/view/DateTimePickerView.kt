/*
 * Builds a combined date and time picker inside this RelativeLayout when it is attached, using a
 * calendar or spinner layout chosen by inputMode. Two tabs switch between the date and time
 * pickers. Change listeners given this view keep `date` and `time` current, so selectedDateTime
 * reads back the user's choice. The date range is limited by start and end, converted in the
 * system time zone.
 */
package com.calreren.sdk.android.ui.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TimePicker
import kotlinx.datetime.TimeZone
import com.google.android.material.tabs.TabLayout
import com.calreren.sdk.R
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.ui.JGODatePickerMode
import com.calreren.sdk.util.DateTime
import com.calreren.sdk.util.JGODate
import com.calreren.sdk.util.JGOTime
import com.calreren.sdk.util.toInstant

class DateTimePickerView(
    activity: JGOMainActivity,
    selectedDate: DateTime,
    start: DateTime,
    end: DateTime,
    private val inputMode: JGODatePickerMode,
) : RelativeLayout(activity, null, 0) {
    private val initialDateTime: DateTime = selectedDate
    private val minDateTime: DateTime = start
    private val maxDateTime: DateTime = end

    /**
     * Starts from the selected value and is exposed as a plain Java field that the change
     * listeners can write.
     */
    @JvmField
    var date: JGODate = initialDateTime.date
    @JvmField
    var time: JGOTime = initialDateTime.time
    /**
     * Rebuilt on each read from the current fields, so it reflects the latest picker changes.
     */
    val selectedDateTime: DateTime get() = DateTime(this.date, this.time)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val picker: DatePicker
        val tabLayout: TabLayout
        val time: TimePicker
        val inflater = LayoutInflater.from(this.context)

        // Every mode other than CALENDAR uses the spinner layout.
        val layoutId = when (inputMode) {
            JGODatePickerMode.CALENDAR -> R.layout.jgo_datetime_picker_layout
            else -> R.layout.jgo_datetime_picker_spinner_layout
        }
        // Inflated into this view, so the findViewById calls below search its children; both
        // layouts need the same ids or the !! calls throw.
        inflater.inflate(layoutId, this, true)

        picker = findViewById<DatePicker>(R.id.jgo_date_picker)!!
        time = findViewById<TimePicker>(R.id.jgo_time_picker)!!
        time.setIs24HourView(false)
        // Hidden at first because the first tab, selected automatically when added, shows the
        // date; the tab listener is added afterwards and does not run for that selection.
        time.visibility = View.GONE

        // DatePicker bounds are epoch milliseconds, so start and end are turned into instants in
        // the device's current zone before rawValue is passed.
        val minDateTime = minDateTime.toInstant(TimeZone.currentSystemDefault())
        picker.minDate = minDateTime.rawValue

        val maxDateTime = maxDateTime.toInstant(TimeZone.currentSystemDefault())
        picker.maxDate = maxDateTime.rawValue

        tabLayout = findViewById<TabLayout>(R.id.jgo_datetime_picker_layout_switches)!!
        tabLayout.apply {
            addTab(newTab().apply { text = "Set date" })
            addTab(newTab().apply { text = "Set time" })

            val tabListener = DateTimeTabListener(time, picker)
            addOnTabSelectedListener(tabListener)
        }

        // DatePicker counts months from zero, so a month of 3 is passed as 2.
        picker.init(
            initialDateTime.date.year,
            initialDateTime.date.month - 1,
            initialDateTime.date.day,
            DateChangedListener(this),
        )
        time.setOnTimeChangedListener(TimeChangedListener(this))

        // Set the initial time.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            time.hour = initialDateTime.time.hour
            time.minute = initialDateTime.time.minute
        } else {
            @Suppress("DEPRECATION")
            time.currentHour = initialDateTime.time.hour

            @Suppress("DEPRECATION")
            time.currentMinute = initialDateTime.time.minute
        }
    }
}
