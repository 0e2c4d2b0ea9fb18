package com.valrenex.library.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrenex.library.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class UiUtil {
	public static final String TAG = "UiUtil";

	// Helvetica Neue fonts
	private static final int HELVETICANEUE = 1;
	private static final int HELVETICANEUE_LIGHT = 2;
	private static final int HELVETICANEUE_BOLD = 3;

	// DINOT Fonts
	private static final int DINOT = 4;
	private static final int DINOT_BOLD = 5;

	// Frutiger fonts
	private static final int FRUTIGER_ROMAN = 6;
	private static final int FRUTIGER_BLACK = 7;
	private static final int FRUTIGER_LIGHT = 8;
	private static final int FRUTIGER_BOLD = 9;

	// Aachen fonts
	private static final int AACHEN_BOLD = 10;

	// Arial Fonts
	private static final int ARIAL = 11;
	private static final int ARIAL_BOLD = 12;

	// Eurostile fonts
	private static final int EUROSTILE_BLACK = 13;
	private static final int EUROSTILE_LTSTD_DEMI = 14;
	private static final int EUROSTILE_LTSTD = 15;

	// Rotis fonts
	private static final int ROTIS_BOLD = 16;
	private static final int ROTIS_ITALIC = 17;
	private static final int ROTIS_LIGHT = 18;
	private static final int ROTIS_LIGHTITALIC = 19;
	private static final int ROTIS_MEDIUM = 20;
	private static final int ROTIS_REGULAR = 21;

	// Interstate fonts
	private static final int INTERSTATE_REGULAR = 22;
	private static final int INTERSTATE_BOLD = 23;
	private static final int INTERSTATE_LIGHT = 24;

	// Zona Pro fonts
	private static final int ZONAPRO_REGULAR = 25;
	private static final int ZONAPRO_REGULARITALIC = 26; 
	private static final int ZONAPRO_LIGHT = 27;
	private static final int ZONAPRO_LIGHTITALIC = 28;
	private static final int ZONAPRO_BOLD = 29;
	private static final int ZONAPRO_BOLDITALIC = 30;

	// Lato fonts
	private static final int LATO_REGULAR = 31;
	private static final int LATO_BOLD = 32;
	private static final int LATO_BOLDITALIC = 33;

	// Bree fonts
	private static final int BREE_REGULAR = 34;
	private static final int BREE_BOLD = 35;
	
	private static final int BREE_LIGHT = 36;

	private static final int ZONAPRO_SEMIBOLD  = 37;
	private static final int ZONAPRO_SEMIBOLDITALIC  = 38;

	/**
	 * Access to the cache is guarded by synchronizing on the table itself in getFont.
	 */
	private static final Hashtable<Integer, SoftReference<Typeface>> fontCache = new Hashtable<Integer, SoftReference<Typeface>>();

	private static final int NO_CUSTOM_FONT = -1;

	/**
	 * Set the custom font on the given text view using the attribute-set.
	 * Nothing is applied if no custom typeface attribute is set.
	 * @param textViewOrButton the view which the font will be applied to
	 * @param ctx context used to read the attributes and load the font
	 * @param attrs the view attributes
	 * @param attributeSet the styleable attributes to read, expected to
	 *        contain the CustomFontView attributes
	 */
	public static void setCustomFont(View textViewOrButton, Context ctx, AttributeSet attrs, int[] attributeSet)
	{
		TypedArray typedArray = ctx.obtainStyledAttributes(attrs, attributeSet);
		int typeface = typedArray.getInt(R.styleable.CustomFontView_typeface, NO_CUSTOM_FONT);
		int style = typedArray.getInt(R.styleable.CustomFontView_android_textStyle, Typeface.NORMAL);

		// Views without a typeface attribute keep their own font, so android:textStyle alone is
		// not applied here.
		if (typeface != NO_CUSTOM_FONT)
		{
			setCustomFont(textViewOrButton, ctx, typeface, style);
		}

		// Recycle happens on both paths so the TypedArray is always returned to the pool.
		typedArray.recycle();
	}

	/**
	 * Set the given typeface on the textViewOrButton
	 * @param textViewOrButton the view which the font will be applied to
	 * @param ctx context used to load the font
	 * @param typeFaceIndex an index to a custom font
	 * @return true if a font was set, false otherwise
	 */
	private static boolean setCustomFont(View textViewOrButton, Context ctx, int typeFaceIndex, int fontStyle) {
		boolean set = false;

		// Negative indexes, including NO_CUSTOM_FONT, leave the view untouched and return false.
		if (typeFaceIndex >= 0) {
			try {
				Typeface typeface = UiUtil.getFont(ctx, typeFaceIndex, fontStyle);
				// EditText and Button both extend TextView, so the first branch handles them; any
				// other view type would reach the Button cast and throw, which is caught below.
				if (textViewOrButton instanceof TextView) {
					((TextView) textViewOrButton).setTypeface(typeface);
				} else if (textViewOrButton instanceof EditText){
					((EditText) textViewOrButton).setTypeface(typeface);
				} else {
					((Button) textViewOrButton).setTypeface(typeface);
				}
				set = true;
			} catch (Exception e) {
				Log.e(TAG, "Could not get typeface: " + typeFaceIndex, e);
			}
		}

		return set;
	}

	public static Typeface getFont(Context context, int typeFaceIndex, int fontStyle) {
		synchronized (fontCache) {
			Typeface typeface = null;
			// Cache key packs index and style as index*10+style; style is expected below 10
			// (Typeface styles are 0 to 3), e.g. index 25 with BOLD (1) gives key 251.
			int key = typeFaceIndex * 10 + fontStyle;
			if (fontCache.get(key) != null) {
				// If a soft reference to a Typeface object has not yet been
				// garbage collected,
				// retrieve it from the cache.
				SoftReference<Typeface> ref = fontCache.get(key);
				// The soft reference may have been cleared under memory pressure, in which case
				// the font is loaded again and the entry overwritten.
				if (ref.get() != null) {
					typeface = ref.get();
					return typeface;
				}
			}
			// Otherwise load the Typeface object and push it to the cache
			String fontLocation = null;
			switch (typeFaceIndex) {
			case HELVETICANEUE:
				fontLocation = "fonts/helveticaneue.ttf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/helveticaneue_bold.otf";
				}
				break;
			case HELVETICANEUE_BOLD:
				fontLocation = "fonts/helveticaneue_bold.otf";
				break;
			case HELVETICANEUE_LIGHT:
				fontLocation = "fonts/helveticaneue_light.otf";
				break;
			case FRUTIGER_ROMAN:
				fontLocation = "fonts/frutiger_roman.otf";
				break;
			case FRUTIGER_BLACK:
				fontLocation = "fonts/frutiger_black.otf";
				break;
			case FRUTIGER_LIGHT:
				fontLocation = "fonts/frutiger_light.otf";
				break;
			case FRUTIGER_BOLD:
				fontLocation = "fonts/frutiger_bold.otf";
				break;
			case AACHEN_BOLD:
				fontLocation = "fonts/aachen_bold.otf";
				break;
			case ARIAL:
				fontLocation = "fonts/arial.ttf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/arial_bold.ttf";
				}
				break;
			case ARIAL_BOLD:
				fontLocation = "fonts/arial_bold.ttf";
				break;
			case EUROSTILE_BLACK:
				fontLocation = "fonts/eurostile_black.ttf";
				break;
			case EUROSTILE_LTSTD_DEMI:
				fontLocation = "fonts/eurostile_ltstd_demi.otf";
				break;
			case EUROSTILE_LTSTD:
				fontLocation = "fonts/eurostile_ltstd.otf";
				break;
			case ROTIS_BOLD:
				fontLocation = "fonts/rotis_bold.otf";
				break;
			case ROTIS_ITALIC:
				fontLocation = "fonts/rotis_italic.otf";
				break;
			case ROTIS_LIGHT:
				fontLocation = "fonts/rotis_light.otf";
				break;
			case ROTIS_LIGHTITALIC:
				fontLocation = "fonts/rotis_lightitalic.otf";
				break;
			case ROTIS_MEDIUM:
				fontLocation = "fonts/rotis_medium.otf";
				break;
			case ROTIS_REGULAR:
				fontLocation = "fonts/rotis_regular.otf";
				break;		
			case INTERSTATE_REGULAR:
				fontLocation = "fonts/interstate_regular.otf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/interstate_bold.otf";
				}
				break;		
			case INTERSTATE_BOLD:
				fontLocation = "fonts/interstate_bold.otf";
				break;		
			case INTERSTATE_LIGHT:
				fontLocation = "fonts/interstate_light.otf";
				break;
			case ZONAPRO_REGULAR:
				fontLocation = "fonts/zonapro_regular.otf";
				// BOLD is checked after ITALIC, so BOLD_ITALIC resolves to the plain bold file,
				// not an italic one.
				if (isFontStyleSet(fontStyle, Typeface.ITALIC)) {
					fontLocation = "fonts/zonapro_regularitalic.otf";
				}
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/zonapro_bold.otf";
				}
				break;
			case ZONAPRO_REGULARITALIC:
				fontLocation = "fonts/zonapro_regularitalic.otf";
				break;
			case ZONAPRO_LIGHT:
				fontLocation = "fonts/zonapro_light.otf";
				if (isFontStyleSet(fontStyle, Typeface.ITALIC)) {
					fontLocation = "fonts/zonapro_lightitalic.otf";
				}
				break;
			case ZONAPRO_LIGHTITALIC:
				fontLocation = "fonts/zonapro_lightitalic.otf";
				break;
			case ZONAPRO_BOLD:
				fontLocation = "fonts/zonapro_bold.otf";
				if(isFontStyleSet(fontStyle, Typeface.ITALIC)) {
					fontLocation = "fonts/zonapro_bolditalic.otf";
				}
				break;
			case ZONAPRO_BOLDITALIC:				
				fontLocation = "fonts/zonapro_bolditalic.otf";
				break;
			case ZONAPRO_SEMIBOLD:				
				fontLocation = "fonts/zonapro_semibold.otf";
				if(isFontStyleSet(fontStyle, Typeface.ITALIC)) {
					fontLocation = "fonts/zonapro_semibolditalic.otf";
				}
				break;
			case ZONAPRO_SEMIBOLDITALIC:				
				fontLocation = "fonts/zonapro_semibolditalic.otf";
				break;
			case LATO_REGULAR:
				fontLocation = "fonts/lato_regular.ttf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/lato_bold.ttf";
				}
				break;
			case LATO_BOLD:
				fontLocation = "fonts/lato_bold.ttf";
				if (isFontStyleSet(fontStyle, Typeface.ITALIC)) {
					fontLocation = "fonts/lato_bolditalic.ttf";
				}
				break;
			case LATO_BOLDITALIC:				
				fontLocation = "fonts/lato_bolditalic.ttf";
				break;
			case BREE_REGULAR:
				fontLocation = "fonts/bree_regular.otf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/bree_bold.otf";
				}
				break;	
			case BREE_BOLD:
				fontLocation = "fonts/bree_bold.otf";
				break;
			case BREE_LIGHT:
				fontLocation = "fonts/bree_light.otf";
				if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
					fontLocation = "fonts/bree_bold.otf";
				}
				break;
			case DINOT: 
				fontLocation = "fonts/dinotregular_0.ttf";
				break;
			case DINOT_BOLD:
				fontLocation = "fonts/dinotbold_0.ttf";
				break;
			default:
				// Unknown index: use the default font family with the requested style
				typeface = Typeface.create((String)null, fontStyle);
				fontCache.put(key, new SoftReference<Typeface>(typeface));
				return typeface;
			}

			// Every case above assigns a path, so a typeface is always returned unless
			// createFromAsset throws for a missing asset.
			if (fontLocation != null){			
				typeface = Typeface.createFromAsset(context.getAssets(), fontLocation);
				// Cache the Typeface object
				fontCache.put(key, new SoftReference<Typeface>(typeface));
			}
			return typeface;
		}
	}	
	
	/**
	 * True only when every bit of attribute is set; BOLD_ITALIC (3) matches both BOLD (1) and
	 * ITALIC (2).
	 */
	private static boolean isFontStyleSet(int fontStyle, int attribute) {
		return (fontStyle & attribute) == attribute;
	}
	
	
	/*
	 * Shrink image by bitmap factoring plus scaling.
	 * 
	 * If image is already smaller than the given dimensions return the image
	 * as-is.
	 */
	public static Bitmap shrinkBitmap(String file, int width, int height){
		Bitmap bitmap;
		float scaleRatio = 1; 

		// This step only reads the bitmap bounds (without decoding the pixels)
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// Only bounds are decoded here, so outWidth and outHeight are filled without allocating
		// pixel memory.
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bmpFactoryOptions);

		// Save the original width & height
		int bmpWidth = bmpFactoryOptions.outWidth;
		int bmpHeight = bmpFactoryOptions.outHeight;

		// A zero width or height gives an infinite ratio, which makes the sample size and scaled
		// size degenerate.
		float heightRatio = (float) bmpHeight/(float)height;
		float widthRatio =  (float) bmpWidth/(float)width;

		/**
		 * If neither height nor width ratio is above one then the image is
		 * already of a suitable size
		 */
		if (heightRatio > 1 || widthRatio > 1) {

			// The larger ratio is used so both dimensions end up inside the box while keeping
			// aspect ratio, e.g. 4000x3000 into 1000x1000 gives ratios 4 and 3, scaleRatio 4 and a
			// 1000x750 result.
			if (heightRatio > widthRatio) {
				scaleRatio = heightRatio;
				// Flooring keeps the sampled bitmap at least as large as the target; for a ratio
				// of 2.5 the sample size is 2, and the decoder may round it down further to a
				// power of two.
				bmpFactoryOptions.inSampleSize = (int)Math.floor(heightRatio);
			} else {
				scaleRatio = widthRatio;
				bmpFactoryOptions.inSampleSize = (int)Math.floor(widthRatio);
			}
		}

		// Decode/load the bitmap
		bmpFactoryOptions.inJustDecodeBounds = false;
		// Decode the bitmap using the computed sample size
		bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

		/*
		 * After inSampleSize the bitmap may still be bigger than the desired
		 * size. Therefore scale it down to fit.
		 */
		if (bitmap != null && (bitmap.getHeight() > height || bitmap.getWidth() > width)) {
			// The final size is computed from the original dimensions and scaleRatio, not from the
			// sampled bitmap, so the result matches the target regardless of how much sampling
			// shrank it.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.round(bmpWidth/scaleRatio), (int) Math.round(bmpHeight/scaleRatio), false);
		}

		return bitmap;
	}

	public static float getDensity(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return density;
	}

	public static Bitmap rotateBitmapToNormal(Bitmap bm, String imagePath)
	{
		if (bm == null) return null;
		
		try {
			// Orientation comes from the file's EXIF data, so bm must be the decoded content of
			// imagePath for the rotation to be correct.
			ExifInterface ei = new ExifInterface(imagePath);
			int orientation =
					ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Mirrored and transposed orientations are not handled and leave the bitmap as is.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				bm = rotateBitmap(bm, 90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				bm = rotateBitmap(bm, 180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				bm = rotateBitmap(bm, 270);
				break;		
			}
		} catch (IOException e) {
			// An unreadable EXIF header leaves the bitmap unrotated rather than failing.
			e.printStackTrace();
		}

		return bm;
	}

	public static Bitmap rotateBitmap(Bitmap original, int rotation)
	{
		if (original == null) return null;
		
		Matrix matrix = new Matrix();
		// setRotate turns the image about the origin; createBitmap recomputes the output bounds so
		// nothing is clipped, and 90 or 270 swaps width and height.
		matrix.setRotate(rotation);

		// create the rotated bitmap
		return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
	}
	
	private static ImageScaleType defaultScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	
	/**
	 * Get the UIL DisplayImageOptions builder configured with default settings for most images
	 */
	public static final DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder()
	{
		DisplayImageOptions.Builder bld = new DisplayImageOptions.Builder();
		// EXIF is ignored here, so callers must rotate images themselves; RGB_565 halves memory
		// per pixel compared with ARGB_8888 but drops alpha.
		bld.imageScaleType(defaultScaleType).cacheInMemory(true).cacheOnDisc(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565);
			// Below API 14 integer sampling replaces power-of-two sampling set above.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				bld.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			}
		return bld;
	}
}
