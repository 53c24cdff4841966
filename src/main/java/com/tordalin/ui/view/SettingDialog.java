/*
 * Dialog listing five parking categories, each row with an icon, a label and a toggle that hides
 * or shows that category on the map. Hidden flags are read from PersistUtil at construction and
 * used to build the rows. Tapping a toggle flips its flag, updates the toggle icon, writes the
 * flag back and asks the host to redraw through UpdateDialogListener.showParkings. The context
 * must implement UpdateDialogListener.
 */
package com.tordalin.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tordalin.R;
import com.tordalin.util.cache.PersistUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingDialog extends Dialog implements OnClickListener {

	private Context context;
	private UpdateDialogListener listener;
	private String[] labels;
	private LayoutParams layoutParams;
	private LinearLayout container;
	/**
	 * A snapshot of the flags taken at construction, indexed 0 baidu, 1 many, 2 more, 3 less, 4
	 * no. onClick reads and writes the boolean fields, not this list.
	 */
	private List<Boolean> hiddenFlags = new ArrayList<Boolean>();

	/**
	 * Index i picks iconIds[i], labels[i] and hiddenFlags[i] for the same row, so all three must
	 * stay aligned with the tags handled in onClick.
	 */
	private int[] iconIds = new int[] { R.drawable.pop_baidu, R.drawable.pop_less, R.drawable.pop_more, R.drawable.pop_many, R.drawable.pop_free };

	private boolean baiduParkingsHidden, manyParkingsHidden, moreParkingsHidden, lessParkingsHidden, noParkingsHidden;

	public SettingDialog(Context context) {
		super(context, R.style.Theme_Dialog_Transparent);
		this.context = context;
		listener = (UpdateDialogListener) context;

		setContentView(R.layout.div_settings);

		labels = context.getResources().getStringArray(R.array.parks_type);

		container = (LinearLayout) findViewById(R.id.dialog_ll);
		// Height 0 with weight 1 makes the five rows share the container's height equally.
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 0, 1);

		// Must run after setContentView and the container lookup, because it adds the rows to
		// container.
		loadHiddenFlags();

	}

	private void loadHiddenFlags() {

		noParkingsHidden = PersistUtil.getInstance(context).getBoolean("hidden_noParkings", false);
		lessParkingsHidden = PersistUtil.getInstance(context).getBoolean("hidden_lessParkings", false);
		moreParkingsHidden = PersistUtil.getInstance(context).getBoolean("hidden_moreParkings", false);
		manyParkingsHidden = PersistUtil.getInstance(context).getBoolean("hidden_manyParkings", false);
		baiduParkingsHidden = PersistUtil.getInstance(context).getBoolean("hidden_baiduParkings", false);
		
		hiddenFlags.add(baiduParkingsHidden);
		hiddenFlags.add(manyParkingsHidden);
		hiddenFlags.add(moreParkingsHidden);
		hiddenFlags.add(lessParkingsHidden);
		hiddenFlags.add(noParkingsHidden);
		// Counting down adds the rows in reverse index order, so the row tagged 4 appears at the
		// top and the Baidu row, tagged 0, at the bottom.
		for (int i = 4; i >= 0; i--) {

			View view = View.inflate(context, R.layout.div_settings_item, null);

			ImageView icon = (ImageView) view.findViewById(R.id.div_settings_item_status);
			ImageView visibilityIcon = (ImageView) view.findViewById(R.id.div_settings_item_runningMode);
			TextView label = (TextView) view.findViewById(R.id.div_settings_item_txt);

			icon.setImageResource(iconIds[i]);
			label.setText(labels[i]);
			updateIcon(visibilityIcon, hiddenFlags.get(i));
			// The Integer tag is the row index that onClick switches on.
			visibilityIcon.setTag(i);
			visibilityIcon.setOnClickListener(this);
			container.addView(view, layoutParams);
		}

	}

	/**
	 * true means hidden: for example, a stored "hidden_baiduParkings" of true shows the hidden
	 * drawable.
	 */
	private static void updateIcon(ImageView visibilityIcon, boolean visibility) {
		if (visibility) {
			visibilityIcon.setImageResource(R.drawable.hidden);
		} else {
			visibilityIcon.setImageResource(R.drawable.visible);
		}

	}

	@Override
	public void onClick(View v) {
		// Each case uses the same preference key that loadHiddenFlags reads, so a toggle is
		// restored the next time the dialog is built.
		switch ((Integer) v.getTag()) {
		case 0:
			baiduParkingsHidden = !baiduParkingsHidden;
			updateIcon((ImageView) v, baiduParkingsHidden);
			PersistUtil.getInstance(context).putBoolean("hidden_baiduParkings", baiduParkingsHidden);
			listener.showParkings();
			break;
		case 1:
			manyParkingsHidden = !manyParkingsHidden;
			updateIcon((ImageView) v, manyParkingsHidden);
			PersistUtil.getInstance(context).putBoolean("hidden_manyParkings", manyParkingsHidden);
			listener.showParkings();
			break;
		case 2:
			moreParkingsHidden = !moreParkingsHidden;
			updateIcon((ImageView) v, moreParkingsHidden);
			PersistUtil.getInstance(context).putBoolean("hidden_moreParkings", moreParkingsHidden);
			listener.showParkings();
			break;
		case 3:
			lessParkingsHidden = !lessParkingsHidden;
			updateIcon((ImageView) v, lessParkingsHidden);
			PersistUtil.getInstance(context).putBoolean("hidden_lessParkings", lessParkingsHidden);
			listener.showParkings();
			break;
		case 4:
			noParkingsHidden = !noParkingsHidden;
			updateIcon((ImageView) v, noParkingsHidden);
			PersistUtil.getInstance(context).putBoolean("hidden_noParkings", noParkingsHidden);
			listener.showParkings();
			break;
		default:
			break;
		}

	}

	@Override
	public void show() {
		// Applied on every show, so tapping outside the dialog always closes it.
		setCanceledOnTouchOutside(true);
		super.show();
	}

}
