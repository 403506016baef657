/*
 * Saves the reminder interval, in hours, picked from a spinner.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import thmn.encel.utils.EncelApplication;

public final class ReminderHourListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView<?> a, View v, int i, long l) {
        // Position 0 gives 12 hours and any other position i gives i × 24, so position 2 stores
        // 48. apply writes in the background.
        int hour = i == 0 ? 12 : i * 24;
        EncelApplication.instance.getSharedPreferences("m_p",
                        Context.MODE_PRIVATE).edit()
                .putInt("qh", hour).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
