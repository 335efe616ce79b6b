/*
 * Maps a file extension to a type code, and a type code to an icon drawable.
 * getFileTypeByExtension turns an extension into one of the string constants below, and
 * getIconResourceIdByFileType turns that constant into a drawable id. Every constant the first
 * method can return, except GENERAL_NONE, has an icon branch in the second. Codes are plain
 * strings compared with equals, so their contents must match, not their identity.
 */
package com.ElvoVia.Utils;

import com.ElvoVia.R;

public class FileUtils
{
	/**
	 * Returned for an empty or unrecognised extension; it has no icon, so it maps to -1.
	 */
	public static final String GENERAL_NONE = "GENERAL_NONE";

	// AUDIO
	public static final String AUDIO_AC3 = "AUDIO_AC3";
	public static final String AUDIO_AIFF = "AUDIO_AIFF";
	/**
	 * Returned for both "mid" and "midi".
	 */
	public static final String AUDIO_MID = "AUDIO_MID";
	/**
	 * Groups audio and playlist extensions without their own code: mod, s3m, stm, voc, xi, pls and
	 * m3u.
	 */
	public static final String AUDIO_GENERAL = "AUDIO_GENERAL";
	public static final String AUDIO_MP3 = "AUDIO_MP3";

	public static final String AUDIO_WAV = "AUDIO_WAV";
	public static final String AUDIO_AU = "AUDIO_AU";
	public static final String AUDIO_WMA = "AUDIO_WMA";
	public static final String AUDIO_WPL = "AUDIO_WPL";
	public static final String AUDIO_CUE = "AUDIO_CUE";
	public static final String AUDIO_M4A = "AUDIO_M4A";

	// VIDEO
	public static final String VIDEO_QT = "VIDEO_QT";
	/**
	 * Groups avi, mkv, ts, 3gp, mp2, mpv2, mpa and mpe, which have no code of their own.
	 */
	public static final String VIDEO_GENERAL = "VIDEO_GENERAL";
	public static final String VIDEO_MPEG = "VIDEO_MPEG";
	public static final String VIDEO_MP4 = "VIDEO_MP4";

	public static final String VIDEO_MMM = "VIDEO_MMM";
	public static final String VIDEO_MP2V = "VIDEO_MP2V";
	public static final String VIDEO_VCR = "VIDEO_VCR";
	public static final String VIDEO_VOB = "VIDEO_VOB";
	public static final String VIDEO_WMV = "VIDEO_WMV";

	// IMAGE
	public static final String IMAGE_BMP = "IMAGE_BMP";
	public static final String IMAGE_GIF = "IMAGE_GIF";
	/**
	 * Serves both "jpg" and "jpeg".
	 */
	public static final String IMAGE_JPG = "IMAGE_JPG";
	public static final String IMAGE_PNG = "IMAGE_PNG";
	public static final String IMAGE_PSD = "IMAGE_PSD";
	public static final String IMAGE_TIFF = "IMAGE_TIFF";

	/**
	 * DWG and EMF come only from "dwg" and "emf" and, like the other image codes, have their own
	 * icons.
	 */
	public static final String IMAGE_DWG = "IMAGE_DWG";
	public static final String IMAGE_EMF = "IMAGE_EMF";

	/**
	 * Takes a bare extension without its dot, matched ignoring case: "JPEG" gives IMAGE_JPG, while
	 * ".jpg" matches nothing and gives GENERAL_NONE. A null argument throws NullPointerException
	 * at the first equals call.
	 */
	public static String getFileTypeByExtension(String extension)
	{
		String fileType = FileUtils.GENERAL_NONE;

		// An empty extension skips the chain and returns GENERAL_NONE at once.
		if (!extension.equals(""))
		{
			// The chain stops at the first match, so for "wma", which is tested twice, the earlier
			// branch decides and the result is AUDIO_WMA; "mov" and "qt" both give VIDEO_QT.
			if (extension.equalsIgnoreCase("ac3"))
				fileType = FileUtils.AUDIO_AC3;
			else if (extension.equalsIgnoreCase("aiff"))
				fileType = FileUtils.AUDIO_AIFF;
			else if (extension.equalsIgnoreCase("midi"))
				fileType = FileUtils.AUDIO_MID;
			else if (extension.equalsIgnoreCase("mod"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("mp3"))
				fileType = FileUtils.AUDIO_MP3;
			else if (extension.equalsIgnoreCase("s3m"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("stm"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("voc"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("wav"))
				fileType = FileUtils.AUDIO_WAV;
			else if (extension.equalsIgnoreCase("xi"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("wma"))
				fileType = FileUtils.AUDIO_WMA;
			else if (extension.equalsIgnoreCase("wpl"))
				fileType = FileUtils.AUDIO_WPL;
			else if (extension.equalsIgnoreCase("cue"))
				fileType = FileUtils.AUDIO_CUE;

			else if (extension.equalsIgnoreCase("mid"))
				fileType = FileUtils.AUDIO_MID;
			else if (extension.equalsIgnoreCase("m4a"))
				fileType = FileUtils.AUDIO_M4A;
			else if (extension.equalsIgnoreCase("wma"))
				fileType = FileUtils.AUDIO_GENERAL;

			else if (extension.equalsIgnoreCase("pls"))
				fileType = FileUtils.AUDIO_GENERAL;
			else if (extension.equalsIgnoreCase("m3u"))
				fileType = FileUtils.AUDIO_GENERAL;

			else if (extension.equalsIgnoreCase("bmp"))
				fileType = FileUtils.IMAGE_BMP;
			else if (extension.equalsIgnoreCase("gif"))
				fileType = FileUtils.IMAGE_GIF;
			else if (extension.equalsIgnoreCase("jpg"))
				fileType = FileUtils.IMAGE_JPG;
			else if (extension.equalsIgnoreCase("jpeg"))
				fileType = FileUtils.IMAGE_JPG;
			else if (extension.equalsIgnoreCase("png"))
				fileType = FileUtils.IMAGE_PNG;
			else if (extension.equalsIgnoreCase("psd"))
				fileType = FileUtils.IMAGE_PSD;
			else if (extension.equalsIgnoreCase("tiff"))
				fileType = FileUtils.IMAGE_TIFF;

			else if (extension.equalsIgnoreCase("qt"))
				fileType = FileUtils.VIDEO_QT;
			else if (extension.equalsIgnoreCase("avi"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("mpg"))
				fileType = FileUtils.VIDEO_MPEG;
			else if (extension.equalsIgnoreCase("mpeg"))
				fileType = FileUtils.VIDEO_MPEG;
			else if (extension.equalsIgnoreCase("mp4"))
				fileType = FileUtils.VIDEO_MP4;
			else if (extension.equalsIgnoreCase("mkv"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("ts"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("3gp"))
				fileType = FileUtils.VIDEO_GENERAL;

			else if (extension.equalsIgnoreCase("mov"))
				fileType = FileUtils.VIDEO_QT;
			else if (extension.equalsIgnoreCase("mp2"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("mpv2"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("mpa"))
				fileType = FileUtils.VIDEO_GENERAL;
			else if (extension.equalsIgnoreCase("mpe"))
				fileType = FileUtils.VIDEO_GENERAL;

			else if (extension.equalsIgnoreCase("au"))
				fileType = FileUtils.AUDIO_AU;

			// Video extensions
			else if (extension.equalsIgnoreCase("mmm"))
				fileType = FileUtils.VIDEO_MMM;
			else if (extension.equalsIgnoreCase("mp2v"))
				fileType = FileUtils.VIDEO_MP2V;
			else if (extension.equalsIgnoreCase("vcr"))
				fileType = FileUtils.VIDEO_VCR;
			else if (extension.equalsIgnoreCase("vob"))
				fileType = FileUtils.VIDEO_VOB;
			else if (extension.equalsIgnoreCase("wmv"))
				fileType = FileUtils.VIDEO_WMV;

			// Image extensions
			else if (extension.equalsIgnoreCase("dwg"))
				fileType = FileUtils.IMAGE_DWG;
			else if (extension.equalsIgnoreCase("emf"))
				fileType = FileUtils.IMAGE_EMF;
		}
		// Any extension not listed keeps the GENERAL_NONE default.
		return fileType;
	}

	/**
	 * Returns -1 when no code matches, which covers GENERAL_NONE and any other string, so callers
	 * must check for -1 before using the result as a resource. Comparison is exact and
	 * case-sensitive, and a null code throws NullPointerException.
	 */
	public static int getIconResourceIdByFileType(String fileType)
	{
		int iconResourceId = -1;

		// Most codes map to a drawable of matching name, but VIDEO_QT maps to filetype_video_mov,
		// so "mov" leads to VIDEO_QT and then filetype_video_mov.
		if (fileType.equals(FileUtils.AUDIO_AC3))
			iconResourceId = R.drawable.filetype_audio_ac3;
		else if (fileType.equals(FileUtils.AUDIO_AIFF))
			iconResourceId = R.drawable.filetype_audio_aiff;
		else if (fileType.equals(FileUtils.AUDIO_MP3))
			iconResourceId = R.drawable.filetype_audio_mp3;
		else if (fileType.equals(FileUtils.AUDIO_WAV))
			iconResourceId = R.drawable.filetype_audio_wav;

		else if (fileType.equals(FileUtils.AUDIO_AU))
			iconResourceId = R.drawable.filetype_audio_au;
		else if (fileType.equals(FileUtils.AUDIO_WMA))
			iconResourceId = R.drawable.filetype_audio_wma;
		else if (fileType.equals(FileUtils.AUDIO_WPL))
			iconResourceId = R.drawable.filetype_audio_wpl;
		else if (fileType.equals(FileUtils.AUDIO_CUE))
			iconResourceId = R.drawable.filetype_audio_cue;
		else if (fileType.equals(FileUtils.AUDIO_MID))
			iconResourceId = R.drawable.filetype_audio_mid;
		else if (fileType.equals(FileUtils.AUDIO_M4A))
			iconResourceId = R.drawable.filetype_audio_m4a;
		else if (fileType.equals(FileUtils.AUDIO_GENERAL))
			iconResourceId = R.drawable.filetype_audio_general;

		else if (fileType.equals(FileUtils.VIDEO_GENERAL))
			iconResourceId = R.drawable.filetype_video_general;
		else if (fileType.equals(FileUtils.VIDEO_QT))
			iconResourceId = R.drawable.filetype_video_mov;
		else if (fileType.equals(FileUtils.VIDEO_MMM))
			iconResourceId = R.drawable.filetype_video_mmm;
		else if (fileType.equals(FileUtils.VIDEO_MP2V))
			iconResourceId = R.drawable.filetype_video_mp2v;
		else if (fileType.equals(FileUtils.VIDEO_MP4))
			iconResourceId = R.drawable.filetype_video_mp4;
		else if (fileType.equals(FileUtils.VIDEO_MPEG))
			iconResourceId = R.drawable.filetype_video_mpeg;
		else if (fileType.equals(FileUtils.VIDEO_VCR))
			iconResourceId = R.drawable.filetype_video_vcr;
		else if (fileType.equals(FileUtils.VIDEO_VOB))
			iconResourceId = R.drawable.filetype_video_vob;
		else if (fileType.equals(FileUtils.VIDEO_WMV))
			iconResourceId = R.drawable.filetype_video_wmv;

		else if (fileType.equals(FileUtils.IMAGE_BMP))
			iconResourceId = R.drawable.filetype_image_bmp;
		else if (fileType.equals(FileUtils.IMAGE_GIF))
			iconResourceId = R.drawable.filetype_image_gif;
		else if (fileType.equals(FileUtils.IMAGE_JPG))
			iconResourceId = R.drawable.filetype_image_jpg;
		else if (fileType.equals(FileUtils.IMAGE_PNG))
			iconResourceId = R.drawable.filetype_image_png;
		else if (fileType.equals(FileUtils.IMAGE_PSD))
			iconResourceId = R.drawable.filetype_image_psd;
		else if (fileType.equals(FileUtils.IMAGE_TIFF))
			iconResourceId = R.drawable.filetype_image_tiff;
		else if (fileType.equals(FileUtils.IMAGE_DWG))
			iconResourceId = R.drawable.filetype_image_dwg;
		else if (fileType.equals(FileUtils.IMAGE_EMF))
			iconResourceId = R.drawable.filetype_image_emf;

		// Grouped extensions share one icon: "mkv" leads to VIDEO_GENERAL and then
		// filetype_video_general.
		return iconResourceId;
	}
}
