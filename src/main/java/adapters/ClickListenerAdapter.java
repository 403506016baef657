package adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Kind 21 closes the dialog whose button is clicked; kind 17 pads the bottom navigation above the
 * system bars.
 */
public final class ClickListenerAdapter implements SweetAlertDialog.OnSweetClickListener, OnApplyWindowInsetsListener {
    public final int kind;

    public ClickListenerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
        return insets;
    }
}
