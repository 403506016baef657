/*
 * Builds the info tab from its layout. The two text cards get click listeners that carry the
 * fragment and an index. The hours spinner is filled from the hour_choices array and set to the
 * count stored in shared preferences, with later selections going to ReminderHourListener and
 * touches to TouchFlagListener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.places.TextSpinnerAdapter;

import thmn.encel.R;

/**
 * The info tab: two text cards that open the terms and the privacy policy, and the spinner of how
 * many hours of entries the next load asks for.
 */
public class InfoFragment extends Fragment {
    /**
     * Set in onAttach and used for the adapter and the preferences, so onCreateView must run after
     * attach.
     */
    public Context hostContext;
    public Binding binding;

    /** The views of the info layout. */
    public static final class Binding {
        public final View root;
        public final TextView firstText;
        public final TextView secondText;
        public final Spinner hoursSpinner;

        /**
         * Looks up each view by id once; a missing id leaves that field null.
         */
        Binding(View root) {
            this.root = root;
            this.firstText = root.findViewById(R.id.first_text);
            this.secondText = root.findViewById(R.id.second_text);
            this.hoursSpinner = root.findViewById(R.id.hours_spinner);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before calling super, so it is ready for every later lifecycle step.
        hostContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.info, container, false));
        // Index 0 or 1 is the only thing that tells the shared listener class which card was
        // tapped.
        binding.firstText.setOnClickListener(new TextCardClickListener(this, 0));
        binding.secondText.setOnClickListener(new TextCardClickListener(this, 1));

        TextSpinnerAdapter hoursAdapter = new TextSpinnerAdapter();
        hoursAdapter.compact = true;
        // Copied into an ArrayList, because Arrays.asList alone gives a fixed-size list.
        hoursAdapter.items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hour_choices)));
        hoursAdapter.context = hostContext;
        binding.hoursSpinner.setAdapter(hoursAdapter);
        // Position 0 is 12 hours, position i is i days, as ReminderHourListener stores them.
        SharedPreferences preferences = hostContext.getSharedPreferences("m_p", Context.MODE_PRIVATE);
        // With no stored value the default of 12 hours applies, which selects position 0.
        int hours = preferences.getInt("qh", 12);
        // Worked values: 12 gives position 0, 24 gives 1 and 72 gives 3. The false argument skips
        // the selection animation.
        binding.hoursSpinner.setSelection(hours == 12 ? 0 : hours / 24, false);
        binding.hoursSpinner.setOnItemSelectedListener(new ReminderHourListener());
        binding.hoursSpinner.setOnTouchListener(new TouchFlagListener());
        return binding.root;
    }
}
