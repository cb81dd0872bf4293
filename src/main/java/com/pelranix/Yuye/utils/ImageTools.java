/*
 * Bitmap helpers: one scales to an exact size, one writes a JPEG under external storage named by
 * user id, and one deletes a file by folder and name. Failures while saving are only logged, so
 * callers get no error back.
 */
package com.pelranix.Yuye.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 图片工具：缩放、保存头像、删除临时照片 */
public class ImageTools {

	/** 缩放到 w×h */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// The result is exactly w by h with filtering on; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 保存为 <外部存储>/zmyy/<userid>.jpg（上传头像时读取该文件） */
	public static void savePhotoToSDCard(Bitmap photo, int userid) {
		File dir = new File(Environment.getExternalStorageDirectory(), "zmyy");
		// The result of mkdirs is ignored; if the folder can't be made, opening the file fails and
		// lands in the catch below.
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, userid + ".jpg"));
			// Quality 100 is the highest JPEG quality; the image is written straight into the open
			// stream.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 删除 dir/fileName（存在时） */
	public static void deletePhotoAtPathAndName(String dir, String fileName) {
		File file = new File(dir, fileName);
		// isFile is false for missing paths and for folders, so neither causes an error.
		if (file.isFile()) {
			file.delete();
		}
	}
}
