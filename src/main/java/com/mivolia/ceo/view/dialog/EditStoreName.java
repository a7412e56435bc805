/*
 * Renames one integrated store in a dialog. The title depends on the integration source, and the
 * field starts with the current name. The save button is enabled only while the text is non-empty,
 * has no comma and is not another store's name. A save, from the button or the Enter key, checks
 * the same rules again and then passes the name and list position to the listener. Values come in
 * through newInstance and the setters and are read in onActivityCreated.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.listener.EditStoreNameListener;
import com.mivolia.ceo.network.domain.order.integration.IntegrationSource;
import com.mivolia.ceo.util.ViewUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditStoreName extends DialogFragment {

	private Logger logger = LoggerFactory.getLogger(EditStoreName.class);

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.et_store_name) AppCompatEditText etStoreName;
	@BindView(R.id.tv_validation) TextView tvValidation;
	@BindView(R.id.bt_save) Button btSave;

	private Context context;
	private EditStoreNameListener listener;
	private InputMethodManager imm;
	private String storeName;
	private int position;
	/**
	 * Names already in use. The current storeName may appear here and is still accepted.
	 */
	private List<String> storeNames = new ArrayList<>();
	private IntegrationSource source;

	public EditStoreName() {

	}

	/**
	 * Every value is kept in a plain field, not in arguments: a dialog that the system makes again
	 * (after a rotation or a restored process) has none of them and closes in onActivityCreated.
	 */
	public static EditStoreName newInstance(Context context, EditStoreNameListener listener, String storeName, int position, List<String> storeNames, IntegrationSource source) {
		EditStoreName editStoreName = new EditStoreName();
		editStoreName.setContext(context);
		editStoreName.setListener(listener);
		editStoreName.setStoreName(storeName);
		editStoreName.setPosition(position);
		editStoreName.setStoreNames(storeNames);
		editStoreName.setSource(source);
		return editStoreName;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(EditStoreNameListener listener) {
		this.listener = listener;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setStoreNames(List<String> storeNames) {
		this.storeNames = storeNames;
	}

	public void setSource(IntegrationSource source) {
		this.source = source;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is built, so it sits here rather than in
		// onActivityCreated.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MaterialDialogSheet);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_edit_store_name, container);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger.info("Current Page : " + this.getClass().getSimpleName());

		// The window is full width, as tall as its content and centred, and it resizes when the
		// keyboard opens. The back key and outside touches are both ignored, leaving the close and
		// save paths.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.MaterialDialogSheetAnimation;
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setGravity(Gravity.CENTER);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		if (savedInstanceState != null) {
			dismiss();
			return;
		}
		// imm is set only past the early return; the click handlers rely on this point having been
		// reached.
		imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

		// baemin, yogiyo and bdtong get their own titles; any other source, null included, gets
		// the coupang title.
		tvTitle.setText(source == IntegrationSource.baemin ? R.string.edit_store_name_baemin
			: source == IntegrationSource.yogiyo ? R.string.edit_store_name_yogiyo
			: source == IntegrationSource.bdtong ? R.string.edit_store_name_bdtong
			: R.string.edit_store_name_coupang);

		etStoreName.setText(storeName);
		// Puts the cursor after the last character.
		etStoreName.setSelection(etStoreName.getText().length());

		// textChanges emits the current text as soon as it is subscribed, so this disabled state
		// is replaced at once by the check of the starting name.
		changeSaveButton(false);

		// Enter on key down saves directly, and returning true keeps the key out of the field.
		etStoreName.setOnKeyListener((v, keyCode, event) -> {
			if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
				clickSave(btSave);
				return true;
			} else {
				return false;
			}
		});

		RxTextView.textChanges(etStoreName).subscribe(char_seq -> {
			if(char_seq.length() > 0) {
				if(char_seq.toString().contains(",")) {
					changeSaveButton(false);
					tvValidation.setText(R.string.store_name_comma_validation_msg);
				} else if(!storeName.equals(char_seq.toString()) && storeNames.contains(char_seq.toString())) {
					// Only a changed name can be a duplicate. Example: storeName "A", storeNames
					// ["A", "B"]: typing "A" enables save, while "B" shows the duplicate message.
					changeSaveButton(false);
					tvValidation.setText(R.string.store_name_duplicate_validation_msg);
				} else {
					changeSaveButton(true);
					tvValidation.setText(R.string.empty);
				}
			} else {
				changeSaveButton(false);
				tvValidation.setText(R.string.store_name_empty_validation_msg);
			}
		});
	}

	@OnClick(R.id.ib_close)
	public void clickClose(View view) {
		logger.info("Button Event : " + view.getTag());
		// Focus goes to the field before the keyboard is hidden through the field's window token.
		etStoreName.requestFocus();
		imm.hideSoftInputFromWindow(etStoreName.getWindowToken(), 0);
		dismiss();
		listener.onClickCancel();
	}

	/**
	 * The Enter key reaches this method even while the button is disabled, so the checks are
	 * repeated here, with toasts in place of the validation line.
	 */
	@OnClick(R.id.bt_save)
	public void clickSave(View view) {
		logger.info("Button Event : " + view.getTag());
		etStoreName.requestFocus();
		imm.hideSoftInputFromWindow(etStoreName.getWindowToken(), 0);

		String input = etStoreName.getText().toString();
		if(input.length() > 0) {
			if(input.contains(",")) {
				Toast.makeText(context, R.string.store_name_comma_validation_msg, Toast.LENGTH_SHORT).show();
			} else if(!storeName.equals(input) && storeNames.contains(input)) {
				Toast.makeText(context, R.string.store_name_duplicate_msg, Toast.LENGTH_SHORT).show();
			} else {
				// The dialog closes before the listener gets the name and the row position it was
				// opened for.
				dismiss();
				listener.onClickSave(etStoreName.getText().toString(), position);
			}
		} else {
			Toast.makeText(context, R.string.store_name_hint, Toast.LENGTH_SHORT).show();
		}
	}

	private void changeSaveButton(boolean enable) {
		ViewUtil.setTextColor(context, btSave, enable);
		ViewUtil.setBackground(context, btSave, enable);
		// setClickable(false) blocks taps. This holds because the click listener, which makes a
		// view clickable, was already set when the view was bound.
		btSave.setClickable(enable);
	}


}
