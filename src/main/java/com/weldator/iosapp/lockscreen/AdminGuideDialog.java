/*
 * Shows a modal dialog whose OK button stays disabled until its check box is ticked. OK sends
 * BUTTON_POSITIVE to the click listener and then dismisses the dialog. Cancel dismisses the dialog
 * and then calls the stored cancel listener. After either button runs, both listeners are dropped,
 * so they fire at most once.
 */
package com.weldator.iosapp.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class AdminGuideDialog extends Dialog implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public AdminGuideDialog(Context context,
			DialogInterface.OnClickListener clickListener) {

		super(context, R.style.MyDialog);

		setContentView(R.layout.admin_guide_dialog);

		// Back and outside touches do nothing, so the cancel button is the only way the cancel
		// listener runs.
		setCancelable(false);

		this.clickListener = clickListener;

		okButton = findViewById(R.id.admin_guide_dialog_ok);
		okButton.setOnClickListener(this);
		// Enabled only through onCheckedChanged, which follows the check box.
		okButton.setEnabled(false);

		cancelButton = findViewById(R.id.admin_guide_dialog_cancel);
		cancelButton.setOnClickListener(this);

		checkBox = findViewById(R.id.admin_guide_dialog_check_box);
		checkBox.setOnCheckedChangeListener(this);

	}

	private Button okButton;
	private Button cancelButton;

	private CheckBox checkBox;

	private DialogInterface.OnClickListener clickListener;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * The listener is kept here and is not passed to Dialog, so it runs only from the cancel
	 * button in onClick.
	 */
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View v) {

		if (v == okButton) {

			if (clickListener != null) {

				clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);

			}

			dismiss();

		} else if (v == cancelButton) {

			dismiss();

			// Dismissing first means that, when the listener runs, the dialog is no longer
			// showing.
			if (cancelListener != null) {

				cancelListener.onCancel(this);

			}

		} else {

			return;

		}
		// Reached only after OK or cancel, because any other view returns early and keeps its
		// listeners.
		clickListener = null;
		cancelListener = null;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		okButton.setEnabled(isChecked);

	}

}
