/*
 * Base for full-screen dialogs that stay subscribed to an EventBus while they are open. The
 * constructor registers the instance, and a subclass must call setupDialog to build and inflate
 * the window before show is used. dismissDialog unregisters the instance and closes the window,
 * and a separate progress dialog can be shown and cancelled around background work.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.R;

import de.greenrobot.event.EventBus;

public abstract class BaseDialog {
	Dialog dialog;
	ProgressDialog progressDialog;
	Activity activity;
    EventBus eventBus;

	public BaseDialog(Activity activity,EventBus eventBus) {
		this.activity = activity;
        this.eventBus = eventBus;
        this.eventBus.register(this);
	}

	/**
	 * setupDialog must have run first, otherwise dialog is still null here.
	 */
	public Dialog show() {
		dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
		dialog.show();
		return dialog;
	}

	protected void setupDialog(int layoutId) {
		dialog = new Dialog(activity,android.R.style.Theme_Holo_Light_NoActionBar);
		// Color 0 is fully transparent, so only the layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //no dim behind the dialog
        dialog.setContentView(layoutId);
		// Fills the subclass's @InjectView fields and click handlers from the inflated layout, so
		// those views can be used only after this line.
		ButterKnife.inject(this, dialog);
	}

	protected void showProgressDialog() {
		progressDialog = DataSingleton.getInstance().showDialog(
				activity);
	}

	protected void cancelProgressDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	/**
	 * Unregistering first means no further events reach this dialog once it is closed.
	 */
	protected void dismissDialog(){
        eventBus.unregister(this);
		dialog.dismiss();
	}

    public void onEventMainThread(BaseDialog response){
        //do nothing at base, let the child to override this method event
    }
}
