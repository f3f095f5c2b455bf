/*
 * Uploads the local images and videos attached to a payload of type T, then hands the payload to a
 * subclass to submit. run() walks uploadItems in order. Each image with a local path is validated,
 * then taken from UploadUrlCache, re-sent from an earlier compressed copy, or decoded, compressed,
 * saved and uploaded, and each success calls applyUploadedImage so data holds the remote path. A
 * check pass then refuses any image still local, a video pass uploads local videos, and only then
 * doSend runs. Results reach the handler as Messages: what 1 for upload failures with arg1 the
 * item index (-1 for an exception), what 0 for success, and what 2 as the subclasses use it for
 * submit failures.
 */
package com.zallarix.util.sendsystem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.UploadFileUtils;
import com.zallarix.ccplayer.api.UploadFileUtils.UploadResult;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;
import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.lib.util.FileUtils;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.util.BitmapUtil;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSendToServerTask<T> implements Runnable
{
	T data;
	List<UploadImageItem> uploadItems;
	UploadCallback listener;
	/**
	 * Every Message from postResult and postSuccessWithResult is sent through this handler, which
	 * is built around this task.
	 */
	protected Handler handler = new SendHandler(this);

	public BaseSendToServerTask(T data, List<UploadImageItem> uploadItems, UploadCallback listener)
	{
		this.data = data;
		this.uploadItems = uploadItems;
		this.listener = listener;
		buildBaseParams();
	}

	/**
	 * Holds the current account's uid and token; the subclasses shown return it from
	 * buildExtraParams, so each image upload starts from these two fields.
	 */
	protected ArrayMap<String, String> buildBaseParams(){
		ArrayMap<String, String> map=new ArrayMap<String, String>(3);
		Account account= AppContext.getInstance().getAccount();
		map.put("uid",String.valueOf(account.getUid()));
		map.put("token",account.getToken());
		return map;
	}

	@Override
	public void run()
	{
		// With no items nothing is uploaded, and doSend gets the list as it is, which may be null.
		if (uploadItems == null || uploadItems.size() == 0)
		{
			doSend(data, uploadItems);
			return;
		}
		int size = uploadItems.size();

		try
		{
			for (int i = 0; i < size; i++)
			{
				UploadImageItem item = uploadItems.get(i);
				// Only local paths are uploaded; any other path is taken as already uploaded and
				// left unchanged.
				if (FileUtils.isLocalFile(item.getImagePath()))
				{
					if (LogUtil.isLoggable())
					{
						LogUtil.logInfo("BaseSendToServerTask", "开始上传第" + (i + 1) + "张图片 " + item.getImagePath());
					}
					// One invalid item fails the whole task at once, reported with what 1 and arg1
					// i.
					if(!item.checkFileValidate()){
						if (LogUtil.isLoggable())
						{
							LogUtil.logInfo("BaseSendToServerTask", "大小为0的非法图片");
						}
						postResult(1, i, "大小为0的非法图片");
						return;
					}
					String cacheUrl = UploadUrlCache.getCachedUrl(item.getCacheKey());
					// A cached value counts only when it is non-empty and not itself a local path;
					// replacing the item's path with it makes the check pass below treat the image
					// as done.
					if (!TextUtils.isEmpty(cacheUrl) && !FileUtils.isLocalFile(cacheUrl))
					{
						if (LogUtil.isLoggable())
						{
							LogUtil.logInfo("BaseSendToServerTask", "图片已经上传过 " + cacheUrl);
						}

						item.setImagePath(cacheUrl);
						applyUploadedImage(i, data, item);

					}
					else
					{
						File destFile = new File(item.getCompressPath());
						// A non-empty compressed file left by an earlier attempt is uploaded
						// directly, skipping the decode.
						if (destFile.exists() && destFile.length() > 0)
						{
							if (LogUtil.isLoggable())
							{
								LogUtil.logInfo("BaseSendToServerTask", "处理过的图片还存在 " + item.getCompressPath());
							}
							item.setFileSize(destFile.length());
							// The upload helpers return true only after they have posted an error,
							// so true ends run() and false moves on to the next item.
							if (uploadImageBytes(i, item, FileUtils.readFileBytes(item.getCompressPath())))
							{
								return;
							}

						}
						else
						{
							if (LogUtil.isLoggable())
							{
								LogUtil.logInfo("BaseSendToServerTask", "开始缩放压缩图片");
							}

							Bitmap bitmap = null;
							// Only when getIsOrigin() is 0 is the image decoded and recompressed;
							// any other value uploads the original file unchanged.
							if (item.getIsOrigin() == 0)
							{
								bitmap = BitmapUtil.decodeBitmap(item.getImagePath());

								if (bitmap == null || bitmap.isRecycled())
								{
									if (LogUtil.isLoggable())
									{
										LogUtil.logInfo("BaseSendToServerTask", "缩放压缩图片失败");
									}
									postResult(1, i, "缩放压缩图片失败");
									return;
								}

								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								Bitmap.CompressFormat format = FileUtils.getCompressFormat(item.getSuffix());
								// getCompressQuality returns 100 for files of 100 KB or less, and
								// then the original file is sent instead of a re-encoded copy.
								int quality = getCompressQuality(item.getImagePath(), bitmap, format);
								if (quality < 100)
								{
									bitmap.compress(format, quality, baos);
									// The bitmap is not used after compressing, so its pixels are
									// freed before the upload.
									bitmap.recycle();
									byte[] bytes = baos.toByteArray();
									if (LogUtil.isDebug())
									{
										int length = bytes != null ? bytes.length : 0;
										LogUtil.logDebug("BaseSendToServerTask", "compress after size : " + (length / 1024));
									}

									// The bytes are written to the compress path before uploading
									// so a later run can reuse them. If saving fails,
									// saveCompressedImage has already posted the error and the
									// task stops.
									if (bytes != null && saveCompressedImage(i, item, bytes))
									{
										if (uploadImageBytes(i, item, bytes))
										{
											return;
										}
									}
									else if (bytes != null)
									{
										return;
									}

								}
								else
								{
									if (uploadImageFile(i, item, new File(item.getImagePath())))
									{
										return;
									}
								}
							}
							else
							{
								if (uploadImageFile(i, item, new File(item.getImagePath())))
								{
									return;
								}
							}
						}
					}
				}
				else
				{
					if (!TextUtils.isEmpty(item.getImagePath()) && LogUtil.isLoggable())
					{
						LogUtil.logInfo("BaseSendToServerTask", "第" + (i + 1) + "张图片已经上传过，跳过，继续上传下一张 "
								+ item.getImagePath());
					}
				}
			}

			// Any image whose path is still local here fails the task before videos or doSend run,
			// reported as what 1 with that index.
			for (int i = 0; i < size; i++)
			{
				if (FileUtils.isLocalFile(uploadItems.get(i).getImagePath()))
				{
					if (LogUtil.isLoggable())
					{
						LogUtil.logInfo("BaseSendToServerTask", "调用创建接口前检查：第" + (i + 1) + "张图片已经上传失败");
					}
					postResult(1, i, "上传失败");
					return;
				}
			}

			// Videos are handled only after every image is remote. A local video must exist with
			// non-zero length, and a non-empty remote path is copied into the video URL as already
			// uploaded.
			for (int i = 0; i < size; i++)
			{
				UploadImageItem item = uploadItems.get(i);
				if (item.isVideo())
				{
					if (FileUtils.isLocalFile(item.getVideoFilePath()))
					{
						File destFile = new File(item.getVideoFilePath());
						if (!destFile.exists() || destFile.length() <= 0)
						{
							if (LogUtil.isLoggable())
							{
								LogUtil.logInfo("BaseSendToServerTask", "调用创建接口前检查：索引" + (i + 1) + " 视频不存在");
							}
							postResult(1, i, "上传视频失败：文件不存在");
							return;
						}
						if (uploadVideoFile(i, item, destFile))
						{
							return;
						}
					} else {
						if (!TextUtils.isEmpty(item.getVideoFilePath())) {
							item.setVideoUrl(item.getVideoFilePath());
							if (LogUtil.isLoggable())
							{
								LogUtil.logInfo("BaseSendToServerTask", "第" + (i + 1) + "个视频已上传 " + item.getVideoFilePath());
							}
						}
					}
				}
			}
			doSend(data, uploadItems);
		}
		catch (Throwable e)
		{
			// Any exception or error thrown during the uploads ends up here and becomes one what 1
			// Message with arg1 -1 instead of escaping run().
			if (LogUtil.isLoggable())
			{
				LogUtil.reportError("BaseSendToServerTask", e, "uploadImage");
			}
			postResult(1, -1, "发生未知异常 ：" + e.getMessage());
		}
	}

	/**
	 * Subclasses may override this to change the image target; videos use
	 * ApiUrls.getVideoUploadUrl() regardless.
	 */
	protected String getUploadUrl(){
		return ApiUrls.getUploadUrl();
	}

	/**
	 * Sends the video file with fixed duration, ext and appid fields; unlike images, it does not
	 * include buildExtraParams.
	 */
	private boolean uploadVideoFile(int index, UploadImageItem item, File file){
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("duration", "" + item.getVideoDuration());
		params.put("ext", ".mp4");
		params.put("appid", String.valueOf(AppContext.getAppId()));
		UploadResult result = UploadFileUtils
				.uploadFile(ApiUrls.getVideoUploadUrl(), params, item.getVideoFilePath(), file);
		return handleVideoResponse(index, result);
	}

	private boolean uploadImageFile(int index, UploadImageItem item, File file)
	{
		ArrayMap<String, String> params = buildImageParams(item);
		UploadFileUtils.UploadResult result = UploadFileUtils.uploadFile(getUploadUrl(), params,
				item.getFormName(), file);
		return handleImageResponse(index, item, result);
	}

	/**
	 * Works like uploadImageFile but sends an in-memory byte array under the item's file name;
	 * run() uses it for compressed images.
	 */
	private boolean uploadImageBytes(int index, UploadImageItem item, byte[] bytes)
	{
		ArrayMap<String, String> params = buildImageParams(item);

		UploadFileUtils.UploadResult result = UploadFileUtils.uploadImage(getUploadUrl(), params, item.getFormName(),
				item.getFileName(), bytes);
		return handleImageResponse(index, item, result);
	}

	// Returns true when an error has been reported and the task must stop.
	private boolean handleImageResponse(int index, UploadImageItem item, UploadResult result)
	{
		boolean error = false;
		if (result == null)
		{
			postResult(1, index, "上传失败");
			error = true;
		}
		else if (result.getCode() != 200)
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logInfo("BaseSendToServerTask", "上传文件到服务器失败 " + result.getMsg());
			}
			postResult(1, index, "上传文件到服务器失败: " + result.getMsg());
			error = true;
		}
		else
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logInfo("BaseSendToServerTask", "上传文件到服务器成功 " + result.getMsg());
			}

			// parseJson fills the item from the server reply. After that, getImagePath() is the
			// remote path, which is written into data and cached under the item's cache key so a
			// later run skips this upload.
			if (!item.parseJson(result.getMsg()))
			{
				postResult(1, index, "上传文件到服务器失败: 解析图片返回JSON数据出错");
				error = true;
			}
			else
			{
				applyUploadedImage(index, data, item);
				UploadUrlCache.putCachedUrl(item.getCacheKey(), item.getImagePath());
			}
		}
		return error;
	}

	/**
	 * Returns true when an error has been reported. A reply that fails JSON parsing is reported
	 * as a failure and returns true.
	 */
	private boolean handleVideoResponse(int index, UploadResult result){
		boolean error = false;
		if (result == null)
		{
			postResult(1, index, "上传失败");
			error = true;
		}
		else if (result.getCode() != 200)
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logInfo("BaseSendToServerTask", "上传视频到服务器失败 " + result.getMsg());
			}
			postResult(1, index, "上传视频到服务器失败: " + result.getMsg());
			error = true;
		}
		else
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logInfo("BaseSendToServerTask", "上传视频到服务器成功 " + result.getMsg());
			}

			try {
				JSONObject jsonObject = new JSONObject(result.getMsg());
				String url = jsonObject.optString("url");
				// optString yields an empty string when the reply has no url key, and that value
				// is still stored and applied.
				uploadItems.get(index).setVideoUrl(url);
				applyUploadedImage(index, data, uploadItems.get(index));
				// Records which local file the remote video URL came from.
				AppCacheStore.saveVideoLocalPath(url, uploadItems.get(index).getVideoFilePath());
			} catch (JSONException e) {
				e.printStackTrace();
				postResult(1, index, "上传视频到服务器失败: 解析视频返回JSON数据出错");
				error = true;
			}
		}
		return error;
	}

	private ArrayMap<String, String> buildImageParams(UploadImageItem item){
		ArrayMap<String, String> params = buildExtraParams();
		// Only original images that are not GIFs get their EXIF rotation read and sent as rotate;
		// for other items the log shows whatever orientation the item already holds.
		if (item.getIsOrigin() == 1 && !item.isGif())
		{
			item.setOrientation(BitmapUtil.readExifRotation(item.getImagePath()));
			params.put("rotate", String.valueOf(item.getOrientation()));
		}
		params.put("appid", String.valueOf(AppContext.getAppId()));
		if (LogUtil.isLoggable())
		{
			LogUtil.logInfo("BaseSendToServerTask", "开始上传文件到服务器 rotate = " + item.getOrientation());
		}
		return params;
	}

	// Returns true when the compressed bytes were written to the compress path.
	private boolean saveCompressedImage(int index, UploadImageItem item, byte[] bytes)
	{
		boolean saved = true;
		try
		{
			String destPath = item.getCompressPath();
			FileUtils.writeBytesToFile(bytes, destPath);
			// When the file exists, its length after writing replaces the item's size, matching
			// what is then uploaded.
			if (item.getIsOrigin() == 0)
			{
				File file = new File(destPath);
				if (file.exists())
				{
					item.setFileSize(file.length());
				}
			}
		}
		catch (Exception e)
		{
			if (LogUtil.isLoggable())
			{
				LogUtil.logThrowable("HomeActivity", e);
			}
			// The write failure posts its own error, so the caller stops without posting again.
			postResult(1, index, "上传文件失败后保存文件也失败");
			saved = false;
		}
		return saved;
	}


	/**
	 * Called after each successful image or video upload with that item's index; it must copy the
	 * item's remote path into data.
	 */
	protected abstract void applyUploadedImage(int index, T data, UploadImageItem item);
	/**
	 * Called once on the thread running run(), after all uploads or straight away when there are
	 * none; it must post its own outcome through postSuccess or postResult.
	 */
	protected abstract void doSend(T data, List<UploadImageItem> uploadItems);
	/**
	 * Base map for image uploads, to which appid and possibly rotate are added.
	 */
	protected abstract ArrayMap<String, String> buildExtraParams();


	/**
	 * what 1 is logged unconditionally and other codes only when logging is enabled; arg1 carries
	 * an item index or a server code.
	 */
	protected void postResult(int what, int arg1, String desc)
	{
		if (what == 1)
		{
			LogUtil.logInfo("BaseSendToServerTask", desc);
		}
		else if (LogUtil.isLoggable())
		{
			LogUtil.logInfo("BaseSendToServerTask", "创建失败 " + desc);
		}

		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg1;
		message.obj = desc;
		handler.sendMessage(message);
	}

	protected void postSuccess(String desc)
	{
		// An empty result is not a JSON object, so no AppAlert is looked for.
		postSuccessWithResult("", desc, "");
	}

	/**
	 * Sends a what 0 Message whose Bundle stores tid under the desc key and the raw reply under
	 * result. When the reply is a JSON object, its AppAlert string is parsed with Gson and, if it
	 * has a type, mapped and posted on the EventBus; the success Message is sent first either way.
	 */
	protected void postSuccessWithResult(String tid, String desc, String result)
	{
		if (LogUtil.isLoggable())
		{
			LogUtil.logInfo("BaseSendToServerTask", "创建成功 " + desc);
		}
		Message message = Message.obtain();
		message.what = 0;
		message.obj = desc;

		Bundle bundle = new Bundle();
		bundle.putString("desc", tid);
		bundle.putString("result", result);

		message.setData(bundle);
		handler.sendMessage(message);

		if (JsonUtil.getJsonType(result) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
			try {
				JSONObject object= new JSONObject(result);
				String json =  object.optString("AppAlert");
				AppAlert appAlert= new Gson().fromJson(json,AppAlert.class);
				if (appAlert != null && !TextUtils.isEmpty(appAlert.getType())) {
					org.greenrobot.eventbus.EventBus.getDefault().post(BadgeAlertMapper.map(appAlert));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks a quality from the file size in KB and the image bounds; bitmap and format are not
	 * read. An image counts as large when both sides exceed 1242 pixels or the file exceeds 1024
	 * KB. A 3000 KB file gets 50, above 5120 KB it gets 40, a 300 KB image of 1000 by 800 gets 70,
	 * and a 60 KB file stays at 100, meaning no compression.
	 */
	protected int getCompressQuality(String path, Bitmap bitmap, Bitmap.CompressFormat format)
	{
		File file = new File(path);
		long size = file.length() / 1024;
		int quality = 100;

		if (size > 100)
		{
			BitmapFactory.Options options = ImageDecodeUtil.readImageBounds(path);
			if ((options.outWidth > 1242 && options.outHeight > 1242) || size > 1024)
			{
				if (size > 5120)
				{
					quality = 40;
				}
				else
				{
					quality = 50;
				}
			}
			else
			{
				quality = 70;
			}
		}

		if (LogUtil.isDebug())
		{
			LogUtil.logDebug("BaseSendToServerTask", "getCompressQuality " + quality + " size : " + size);
		}
		return quality;
	}

}
