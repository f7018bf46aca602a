/*
 * Static helpers that send uploads and error logs to the server and report the outcome through a
 * RequestListener. The chat image, chat voice and publish image calls fill a dedicated request
 * object through setData. The error log is sent as a POST built from a parameter map. Every
 * callback follows the same rule: code 0 with the parsed payload on success, code 1 with the
 * server message on a failed parse, and code 1 with null when no result arrives.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.AmsSession.AmsCallback;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UploadAudioRequest;
import com.ixnefen.app.network.request.UploadingImageRequest;
import com.ixnefen.app.network.request.UploadingPublishImageRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.ErrorLogResponse;

import java.util.HashMap;

public class UploadManager
{
	
	/**
	 * 上传图片
	 * @param userid
	 * @param filePath
	 * @param listener
	 */
	public static void uploadChatImage(final String userid, final String filePath, final RequestListener listener)
	{
		UploadingImageRequest request = new UploadingImageRequest();
		// setData must run before execute, so the request already holds the user id and file path
		// when the session sends it.
		request.setData(userid, filePath);
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result, AmsResult amsResult)
			{
				if (null != listener)
				{
					// A null AmsResult gives code 1 with a null payload; a null listener means the
					// upload still runs but nobody is told.
					if (amsResult == null)
					{
						listener.onResult(1, null);
					} else
					{
						// The image response type is nested in the request class, so changes to
						// the upload request and its parsing stay together.
						UploadingImageRequest.UploadingImageResponse response = new UploadingImageRequest.UploadingImageResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess())
						{
							listener.onResult(0, response.getContents());
						} else
						{
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
				
			}
		});
	}
	
	
	
	
	/**
	 * 上传语音
	 * @param userid
	 * @param filePath
	 * @param listener
	 */
	public static void uploadChatVoice(String userid, String filePath, final RequestListener listener)
	{
		UploadAudioRequest request = new UploadAudioRequest();
		// The voice file goes through UploadAudioRequest, but the reply below is parsed with the
		// image response type.
		request.setData(userid, filePath);
		
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result, AmsResult amsResult)
			{
				if (null != listener)
				{
					if (amsResult == null)
					{
						listener.onResult(1, null);
					} else
					{
						// The voice reply is parsed as
						// UploadingImageRequest.UploadingImageResponse, so its contents have the
						// same shape as a chat image upload.
						UploadingImageRequest.UploadingImageResponse response = new UploadingImageRequest.UploadingImageResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess())
						{
							listener.onResult(0, response.getContents());
						} else
						{
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
				
			}
		});
	}
	
	
	/**
	 * 上传错误日志
	 * @param listener
	 */
	public static void UpLoadErrorLogRequest(String userid,String realname,String log,final RequestListener listener)
	{
		// userid, realname and log are sent as given; the log text is not trimmed or encoded here.
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("userid",userid);
		paraMap.put("realname",realname);
		paraMap.put("log",log);
		UtanPostRequest request = new UtanPostRequest(paraMap, "system.errorLog");
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result, AmsResult amsResult)
			{
				if (null != listener)
				{
					if (amsResult == null)
					{
						listener.onResult(1, null);
					} else
					{
						ErrorLogResponse response = new ErrorLogResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess())
						{
							// A successful error-log upload reports null as its payload, so code 0
							// is the only signal of success.
							listener.onResult(0, null);
						} else
						{
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
				
			}
		});
	}
	/**
	 * 上传图片
	 * @param userid
	 * @param filePath
	 * @param listener
	 */
	public static void uploadPublishImage(final String userid, final String filePath,final int blogtype, final RequestListener listener)
	{
		UploadingPublishImageRequest request = new UploadingPublishImageRequest();
		// blogtype is passed along with the user id and path; setData is again called before
		// execute.
		request.setData(userid, filePath,blogtype);
		AmsSession.execute(request, new AmsCallback()
		{
			@Override
			public void onResult(AmsRequest request, int result, AmsResult amsResult)
			{
				if (null != listener)
				{
					if (amsResult == null)
					{
						listener.onResult(1, null);
					} else
					{
						UploadingPublishImageRequest.UploadingPublishImageResponse response = new UploadingPublishImageRequest.UploadingPublishImageResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess())
						{
							listener.onResult(0, response.getContents());
						} else
						{
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
				
			}
		});
	}
}
