/*
 * Renders markup with embedded media tags as text, with clickable views laid over the media spots.
 * draw first rewrites each media tag into a fill placeholder in the CUSTOM_FILL_GROUPID_MEDIA
 * group, recording the tag's path and a numeric id in mMediaFillInfo. The CustomFillComView then
 * renders the rewritten text and reports where each placeholder of that group landed. At each
 * position a view from getTagView is placed, and its clicks go to the registered listener with
 * path, id, view id and tag.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.CustomFillComView.FillPosInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RichMediaComView extends AbsoluteLayout {

	/**
	 * Marks the placeholders made here, so getFillPosInfosByGroup returns only the media fills.
	 */
	public static final int CUSTOM_FILL_GROUPID_MEDIA = 20121012;

	public static interface MediaViewClickListener {
		void onClick(View mediaview, String mediapath, long itemid,
				long comviewid, String tag);
	}

	/**
	 * One matched tag occurrence: the text between its markers as path, its placeholder id, and
	 * the unscaled size copied from its MediaTagInfo.
	 */
	public static class MediaFillInfo {
		public int id;
		public String path;
		public String tag;
		public int width;
		public int height;
		public int x;
		public int y;
	}

	/**
	 * One tag to replace: its name, the size used for its placeholder and view, and text put
	 * before and after every replacement.
	 */
	public static class MediaTagInfo {
		public String tag;
		public int width;
		public int height;
		public String prefix = "";
		public String postfix = "";
	}

	private long mComViewId = 1;
	private Context mContext;
	private ArrayList<MediaFillInfo> mMediaFillInfo;
	private MediaViewClickListener mMediaViewListener;
	private CustomFillComView mCustomView;

	public RichMediaComView(Context context, long comviewid) {
		super(context);

		mContext = context;
		mComViewId = comviewid;
		mMediaFillInfo = new ArrayList<RichMediaComView.MediaFillInfo>();
		mCustomView = new CustomFillComView(mContext);
	}

	/**
	 * Replaces every <tag src="path"/> occurrence, for each entry of medias, with a placeholder at
	 * the raw pixel size and keeps all other text. A null src gives an empty string, and null
	 * medias returns src unchanged.
	 */
	private String coverMediaTag(String src, MediaTagInfo[] medias) {
		if (src == null) {
			return "";
		}

		if (medias == null) {
			return src;
		}
		// Ids restart at 2000 on each call and rise once per match across all tags. mMediaFillInfo
		// is only appended to, and getMediaInfo returns the latest entry with a given id.
		int customId = 2000;

		// Each tag pass scans the result of the previous pass.
		for (int m_i = 0; m_i < medias.length; m_i++) {
			int s_i = 0;
			int lastPos = 0;
			int start = 0;
			int end = 0;
			String tempStr = "";
			String replaceStr = "";

			String startStr = "<" + medias[m_i].tag + " src=\"";
			String endStr = "\"/>";

			Log.v("LEM", "medias[m_i].tag=" + medias[m_i].tag);

			int len = src.length();
			// Trace for tag img on a<img src="x.png"/>b. The match gives path x.png, tempStr
			// becomes a plus prefix, placeholder and postfix, and lastPos moves past the closing
			// marker. The next search finds nothing, so b is appended and the loop breaks.
			while (s_i < len) {
				start = src.indexOf(startStr, lastPos);
				end = -1;

				if (start >= 0)
					end = src.indexOf(endStr, start);

				if (start >= 0 && end >= 0) {
					MediaFillInfo mediaFillInfo = new MediaFillInfo();
					mediaFillInfo.tag = medias[m_i].tag;
					mediaFillInfo.width = medias[m_i].width;
					mediaFillInfo.height = medias[m_i].height;

					mediaFillInfo.path = src.substring(start
							+ startStr.length(), end);
					mediaFillInfo.id = customId++;
					replaceStr = Util.createNorFillCont(medias[m_i].width,
							medias[m_i].height, mediaFillInfo.id,
							CUSTOM_FILL_GROUPID_MEDIA);
					
					Log.v("LEM", "medias[m_i].width=" + medias[m_i].width);

					mMediaFillInfo.add(mediaFillInfo);
				}

				// No complete tag is left, so the rest is copied unchanged and the loop stops. An
				// opening marker with no closing one also ends here, and its text stays as it is.
				if (end < 0) {
					tempStr += src.substring(lastPos);
					break;
				}

				if (lastPos < len) {
					tempStr += src.substring(lastPos, start);
					tempStr = tempStr + medias[m_i].prefix + replaceStr
							+ medias[m_i].postfix;
					lastPos = end + endStr.length();
				}

				// After a match s_i equals lastPos, so the loop also ends when a tag closes
				// exactly at the end of the string, with nothing left to copy.
				s_i = end + endStr.length();
			}

			src = tempStr;
		}

		return src;
	}

	/**
	 * Same rewrite as coverMediaTag, but the placeholder size is the tag size divided by display
	 * density. The questionVideo, PushVideo and PushFlash tags use <tag>path</tag> markers instead
	 * of the src attribute form.
	 */
	private String coverMediaTag2(String src, MediaTagInfo[] medias) {

		// Density converts pixel sizes for the placeholder. A width of 300 at density 2.0 becomes
		// 150, truncated by the int cast.
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);

		if (src == null) {
			return "";
		}

		if (medias == null) {
			return src;
		}
		int customId = 2000;

		for (int m_i = 0; m_i < medias.length; m_i++) {
			int s_i = 0;
			int lastPos = 0;
			int start = 0;
			int end = 0;
			String tempStr = "";
			String replaceStr = "";

			// The three named branches differ from the last one only in their start and end
			// markers.
			if (medias[m_i].tag.equals("questionVideo")) {

				String startStr = "<" + medias[m_i].tag + ">";
				String endStr = "</" + medias[m_i].tag + ">";

				int len = src.length();
				while (s_i < len) {
					start = src.indexOf(startStr, lastPos);
					end = -1;

					if (start >= 0)
						end = src.indexOf(endStr, start);

					if (start >= 0 && end >= 0) {
						MediaFillInfo mediaFillInfo = new MediaFillInfo();
						mediaFillInfo.tag = medias[m_i].tag;
						mediaFillInfo.width = medias[m_i].width;
						mediaFillInfo.height = medias[m_i].height;

						mediaFillInfo.path = src.substring(start
								+ startStr.length(), end);
						mediaFillInfo.id = customId++;
						replaceStr = Util
								.createNorFillCont(
										(int) (medias[m_i].width / metric.density),
										(int) (medias[m_i].height / metric.density),
										mediaFillInfo.id,
										CUSTOM_FILL_GROUPID_MEDIA);
						// The recorded size stays in pixels. draw uses it for the view's layout
						// params, while the placeholder uses the scaled size.
						mMediaFillInfo.add(mediaFillInfo);

					}

					if (end < 0) {
						tempStr += src.substring(lastPos);
						break;
					}

					if (lastPos < len) {
						tempStr += src.substring(lastPos, start);
						tempStr = tempStr + medias[m_i].prefix + replaceStr
								+ medias[m_i].postfix;
						lastPos = end + endStr.length();
					}

					s_i = end + endStr.length();
				}

				src = tempStr;
			} else if (medias[m_i].tag.equals("PushVideo")) {

				String startStr = "<" + medias[m_i].tag + ">";
				String endStr = "</" + medias[m_i].tag + ">";

				int len = src.length();
				while (s_i < len) {
					start = src.indexOf(startStr, lastPos);
					end = -1;

					if (start >= 0)
						end = src.indexOf(endStr, start);

					if (start >= 0 && end >= 0) {
						MediaFillInfo mediaFillInfo = new MediaFillInfo();
						mediaFillInfo.tag = medias[m_i].tag;
						mediaFillInfo.width = medias[m_i].width;
						mediaFillInfo.height = medias[m_i].height;

						mediaFillInfo.path = src.substring(start
								+ startStr.length(), end);
						mediaFillInfo.id = customId++;
						replaceStr = Util
								.createNorFillCont(
										(int) (medias[m_i].width / metric.density),
										(int) (medias[m_i].height / metric.density),
										mediaFillInfo.id,
										CUSTOM_FILL_GROUPID_MEDIA);
						mMediaFillInfo.add(mediaFillInfo);

					}

					if (end < 0) {
						tempStr += src.substring(lastPos);
						break;
					}

					if (lastPos < len) {
						tempStr += src.substring(lastPos, start);
						tempStr = tempStr + medias[m_i].prefix + replaceStr
								+ medias[m_i].postfix;
						lastPos = end + endStr.length();
					}

					s_i = end + endStr.length();
				}

				src = tempStr;
			} else if (medias[m_i].tag.equals("PushFlash")) {

				String startStr = "<" + medias[m_i].tag + ">";
				String endStr = "</" + medias[m_i].tag + ">";

				int len = src.length();
				while (s_i < len) {
					start = src.indexOf(startStr, lastPos);
					end = -1;

					if (start >= 0)
						end = src.indexOf(endStr, start);

					if (start >= 0 && end >= 0) {
						MediaFillInfo mediaFillInfo = new MediaFillInfo();
						mediaFillInfo.tag = medias[m_i].tag;
						mediaFillInfo.width = medias[m_i].width;
						mediaFillInfo.height = medias[m_i].height;

						mediaFillInfo.path = src.substring(start
								+ startStr.length(), end);
						mediaFillInfo.id = customId++;
						replaceStr = Util
								.createNorFillCont(
										(int) (medias[m_i].width / metric.density),
										(int) (medias[m_i].height / metric.density),
										mediaFillInfo.id,
										CUSTOM_FILL_GROUPID_MEDIA);
						mMediaFillInfo.add(mediaFillInfo);

					}

					if (end < 0) {
						tempStr += src.substring(lastPos);
						break;
					}

					if (lastPos < len) {
						tempStr += src.substring(lastPos, start);
						tempStr = tempStr + medias[m_i].prefix + replaceStr
								+ medias[m_i].postfix;
						lastPos = end + endStr.length();
					}

					s_i = end + endStr.length();
				}

				src = tempStr;
			} else {

				String startStr = "<" + medias[m_i].tag + " src=\"";
				String endStr = "\"/>";

				int len = src.length();
				while (s_i < len) {
					start = src.indexOf(startStr, lastPos);
					end = -1;

					if (start >= 0)
						end = src.indexOf(endStr, start);

					if (start >= 0 && end >= 0) {
						MediaFillInfo mediaFillInfo = new MediaFillInfo();
						mediaFillInfo.tag = medias[m_i].tag;
						mediaFillInfo.width = medias[m_i].width;
						mediaFillInfo.height = medias[m_i].height;

						mediaFillInfo.path = src.substring(start
								+ startStr.length(), end);
						mediaFillInfo.id = customId++;
						replaceStr = Util
								.createNorFillCont(
										(int) (medias[m_i].width / metric.density),
										(int) (medias[m_i].height / metric.density),
										mediaFillInfo.id,
										CUSTOM_FILL_GROUPID_MEDIA);
						mMediaFillInfo.add(mediaFillInfo);

					}

					if (end < 0) {
						tempStr += src.substring(lastPos);
						break;
					}

					if (lastPos < len) {
						tempStr += src.substring(lastPos, start);
						tempStr = tempStr + medias[m_i].prefix + replaceStr
								+ medias[m_i].postfix;
						lastPos = end + endStr.length();
					}

					s_i = end + endStr.length();
				}

				src = tempStr;

			}
		}
		return src;
	}

	/**
	 * Rewrites src, redraws the custom view at the given width, then places a view on each media
	 * placeholder whose id has a recorded entry.
	 */
	public void draw(String src, MediaTagInfo[] medias, int width) {

		String tempStr = coverMediaTag2(src, medias);
		mCustomView.reDrawComView(tempStr, width);
		Log.v("LEM", "draw source=" + tempStr);

		List<FillPosInfo> fillPosList = mCustomView
				.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_MEDIA);

		// Added only on the first call, before any media view, so the media views draw on top of
		// it.
		if (mCustomView.getParent() == null)
			addView(mCustomView);

		if (fillPosList != null) {
			int size = fillPosList.size();
			for (int i = 0; i < size; i++) {
				FillPosInfo fillpos = fillPosList.get(i);
				// Ids come back from the rendered placeholders. A position whose id has no
				// recorded entry gets no view.
				MediaFillInfo info = getMediaInfo(fillpos.id);

				if (info != null) {
					View view = getTagView(info.tag);

					// A Button stands in when the subclass has no view for this tag.
					if (view == null)
						view = new Button(mContext);

					// Copied into finals for the click handler. The handler reads
					// mMediaViewListener at click time, so a listener set later still receives
					// clicks.
					final String path = info.path;
					final int itemId = fillpos.id;
					final String tag = info.tag;
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (mMediaViewListener != null)
								mMediaViewListener.onClick(v, path, itemId,
										mComViewId, tag);
						}
					});

					AbsoluteLayout.LayoutParams llp = new AbsoluteLayout.LayoutParams(
							info.width, info.height, fillpos.x, fillpos.y);
					// A sound tag keeps its placeholder space and its click handler, but no view
					// is added over it.
					if (!tag.equals("sound")) {
						addView(view, llp);
					}
				}
			}
		}
	}

	/**
	 * Returns null when no entry has this id.
	 */
	private MediaFillInfo getMediaInfo(int fillid) {
		for (int index = mMediaFillInfo.size() - 1; index >= 0; index--) {
			if (mMediaFillInfo.get(index).id == fillid) {
				return mMediaFillInfo.get(index);
			}
		}

		return null;
	}

	/**
	 * Maps a tag name to the view shown over its placeholder. Returning null makes draw use a
	 * Button.
	 */
	public abstract View getTagView(String tag);

	public void setMediaViewClickListener(MediaViewClickListener listener) {
		mMediaViewListener = listener;
	}

	/**
	 * Returns the live list, so callers also see entries that later draws add.
	 */
	public ArrayList<MediaFillInfo> getMediaFillInfo() {
		return mMediaFillInfo;
	}

	public long getComViewid() {
		return mComViewId;
	}

	public void setTagGroupId(int id) {
		mCustomView.setTagGroupId(id);
	}

	public CustomFillComView getCustomFillComView() {
		return mCustomView;
	}
}
