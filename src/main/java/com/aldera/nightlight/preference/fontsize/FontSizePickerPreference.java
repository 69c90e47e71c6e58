/*
 * A dialog preference for picking a font size with zoom buttons and a live preview. fontSize holds
 * the value being edited, and persistedSize holds the last committed one. onBindDialogView wires
 * the buttons, and each press goes through applyFontSize. On close, fontSize is either saved or
 * reset to persistedSize. Subclasses supply the default, the sample text and the typeface.
 */
package com.aldera.nightlight.preference.fontsize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.aldera.nightlight.R;

public abstract class FontSizePickerPreference extends DialogPreference {
	
	/**
	 * Package-private so ZoomInListener and ZoomOutListener can step it by one.
	 */
	int fontSize;
	private int persistedSize;
	private ZoomControls zoomControls;
	private View dialogView;
	
	public FontSizePickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public FontSizePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}	

	/**
	 * Needs onBindDialogView to have run first, because it uses dialogView and zoomControls. For
	 * example, a request for 200 is stored as 180, and the zoom-in button is disabled.
	 */
	void applyFontSize(int fontSize) {
		// Go no lower than 14 px and no higher than 180 px
        this.fontSize = fontSize;
        this.fontSize = Math.max(this.fontSize, 14);
        this.fontSize = Math.min(this.fontSize, 180);
        
		TextView fontPixelsTextView = 
			dialogView.findViewById(R.id.font_pixels_text_view);
		fontPixelsTextView.setText(
			String.format(
				getContext().getResources().getString(R.string.font_pixel_text_view), 
				this.fontSize));
		
		TextView fontSampleTextView = 
			dialogView.findViewById(R.id.font_sample_text_view);
		fontSampleTextView.setTextSize(this.fontSize);
		
		zoomControls.setIsZoomOutEnabled(this.fontSize > 14);
		zoomControls.setIsZoomInEnabled(this.fontSize < 180);
	}
	
	private void initialize() {
		setDialogLayoutResource(R.layout.preference_font_size_picker);
		// Calls an abstract method during construction, so subclass overrides must not rely on
		// their own fields being initialised yet.
		fontSize = persistedSize = getDefaultFontSize();
	}
	
	abstract protected int getDefaultFontSize();
	abstract protected String getSampleText(Context context);
	abstract protected Typeface getSampleTypeface(Context context);
	
	@Override
	public CharSequence getSummary() {
		// The summary text is a format string that takes the current size as its argument.
		CharSequence summary = super.getSummary();
		if (summary != null) {
			return String.format(summary.toString(), fontSize);
		} else {
			return summary;
		}
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		dialogView = view;
		zoomControls = view.findViewById(R.id.font_size_zoom_controls);
		zoomControls.setZoomSpeed(80);
		zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
		
		TextView fontSampleTextView = 
			dialogView.findViewById(R.id.font_sample_text_view);
		fontSampleTextView.setTypeface(
			getSampleTypeface(view.getContext()));
		fontSampleTextView.setText(
			getSampleText(view.getContext())
		);
		
		applyFontSize(fontSize);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		if (positiveResult) {
			// The size is saved only if no change listener vetoes it. notifyChanged then refreshes
			// the formatted summary.
			if (callChangeListener(fontSize)) {
				persistInt(fontSize);
				persistedSize = fontSize;
				notifyChanged();
			}
		} else {
			// Cancelling discards the zoom steps taken in this dialog.
			fontSize = persistedSize;
		}
	}
	
	@Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, getDefaultFontSize());
	}
	
	@Override
	protected void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {
		if (restorePersistedValue) {
            // fontSize is the fallback when nothing is stored yet; at this point it still holds
            // the default set in initialize.
            persistedSize = getPersistedInt(fontSize);
        }
        else {
            persistedSize = (Integer)defaultValue;
            if (isPersistent()) {
                persistInt(persistedSize);
            }
        }
        fontSize = persistedSize;
	}
}
