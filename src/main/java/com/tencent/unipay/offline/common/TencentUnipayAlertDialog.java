/*
 * Builds a title-less Dialog from the layout unipay_layout_dialog, looking its views up by name
 * through TencentUnipayCommMethod. The Builder collects a title, a message and up to three button
 * texts with listeners. create inflates the layout, fills in the texts and wires each button. A
 * click then hands the dialog and its DialogInterface button constant to the listener. After
 * create, the Builder still exposes the inflated view and the positive and negative buttons.
 */
package com.tencent.unipay.offline.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog built from the layout unipay_layout_dialog. A button does not close the dialog: its
 * listener gets the dialog and decides. A button with no listener is hidden.
 */
public class TencentUnipayAlertDialog extends Dialog {

	public TencentUnipayAlertDialog(Context context) {
		super(context);
		// requestWindowFeature must come before any content is set, so it sits in the constructor,
		// ahead of setContentView in create.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener neutralListener;
		/**
		 * view, positiveBtn and negativeBtn are filled only by create; before it the getters
		 * return null, and each further create replaces them with the newest dialog's views.
		 */
		private View view;
		private Button positiveBtn;
		private Button negativeBtn;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			this.neutralText = text;
			this.neutralListener = listener;
			return this;
		}

		public TencentUnipayAlertDialog create() {
			TencentUnipayAlertDialog dialog = new TencentUnipayAlertDialog(context);
			// Inflated with no parent, so the layout's root becomes the dialog's whole content
			// once setContentView runs.
			view = LayoutInflater.from(context).inflate(
					TencentUnipayCommMethod.getLayoutId("unipay_layout_dialog"), null);
			((TextView) view.findViewById(TencentUnipayCommMethod.getId("unipay_id_DialogTitle")))
					.setText(title);
			((TextView) view.findViewById(TencentUnipayCommMethod.getId("unipay_id_DialogMessage")))
					.setText(message);
			positiveBtn = setButton(dialog, "unipay_id_PositiveButton", positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			negativeBtn = setButton(dialog, "unipay_id_NegativeButton", negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			// The neutral button is wired like the others but not stored, so no getter reaches it.
			setButton(dialog, "unipay_id_NeutralButton", neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			dialog.setContentView(view);
			return dialog;
		}

		private Button setButton(final TencentUnipayAlertDialog dialog, String idName, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) view.findViewById(TencentUnipayCommMethod.getId(idName));
			// A null listener hides the button with GONE, so it takes no space; its text is then
			// never set.
			if (listener == null) {
				button.setVisibility(View.GONE);
				return button;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// which is the constant create passed for this button, for example
					// BUTTON_POSITIVE (-1), so one listener can serve several buttons by switching
					// on it.
					listener.onClick(dialog, which);
				}
			});
			return button;
		}

		public View getView() {
			return view;
		}

		public Button getPositiveBtn() {
			return positiveBtn;
		}

		public Button getNegativeBtn() {
			return negativeBtn;
		}
	}
}
