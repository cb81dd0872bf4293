/*
 * Shows and edits the user's profile. initView binds the views and opens a loading dialog, and
 * onResume fetches the profile through SendRequest.requestMeMessage. The result fills the string
 * fields, the text views and the rounded avatar. Row clicks either open other activities with the
 * user id, or change sex and birthday in place and post them at once. A new avatar passes through
 * a chain of activity results: camera or gallery, then the system cropper, then a save and an
 * upload that reloads the profile. Signing out clears the config preferences but writes back a few
 * keys.
 */
package com.pelranix.Yuye;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelranix.Yuye.entry.UserInfoBean;
import com.pelranix.Yuye.network.SendRequest;
import com.pelranix.Yuye.utils.DateUtil;
import com.pelranix.Yuye.utils.ImageTools;
import com.pelranix.Yuye.utils.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 我的资料activty
 */
public class ProfileActivity extends BaseActivity{
	/** 拍照 */
	private static final int TAKE_PICTURE = 0x000000;
	/** 本地图库 */
	private static final int CHOOSE_PICTURE = 0x000001;
	/**
	 * Divisor for shrinking a picked picture before display; a 1000x800 bitmap becomes 200x160.
	 */
	private static final int SCALE = 5;
	/**
	 * Request code for a camera or gallery result that must go on to the cropper;
	 * showPicturePicker uses it whenever isCrop is true.
	 */
	private static final int CROP = 2;//剪切
	/* 裁剪图片 */
    private static final int CROP_PICTURE = 3;

	/**
	 * Set to this in initView; the dialogs, toasts and requests below use it as their Context.
	 */
	private Context context;
	/**
	 * Read from the launching Intent's "userid" extra, defaulting to 0; it is sent with every
	 * request and names the local avatar files.
	 */
	private int userid;
	private RelativeLayout back,right,rl_account,rl_head,rl_nickname,rl_sex,rl_birthday,rl_address,rl_password;
	private TextView tv_main_title,tv_account,tv_nickname,tv_sex,tv_birthday,tv_address;
	// 头像
	private ImageView iv_head;
	// 退出按钮
	private Button btn_settings;

	/** 加载progress */
	private ProgressDialog mProgressDialog;
	/**
	 * Avatar display settings: a default drawable while loading, for an empty URI and on failure,
	 * memory and disk caching, and rounded corners.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader;// 异步加载类
	
	private Intent intent;
	private MyToast mt;
	private SharedPreferences sp;
	private String thumbnail;
	/**
	 * Last profile values from the server. They start empty, and loadMainData overwrites a field
	 * only when the server value is non-null, so a null keeps the earlier value. nickname and
	 * address are handed to the editing activities.
	 */
	String phone2="";
	String picpath="";
	String nickname="";
	String sex="";
	String birthday="";
	String address="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_myprofile);
		context=this;
		mt=new MyToast(context);
		sp=context.getSharedPreferences("config", Context.MODE_PRIVATE);
	    back=(RelativeLayout)findViewById(R.id.rl_main_left);
	    right=(RelativeLayout)findViewById(R.id.rl_main_right);
		tv_main_title=(TextView)findViewById(R.id.tv_main_title);
		right.setVisibility(View.GONE);
		tv_main_title.setText("我的资料");
		iv_head=(ImageView) findViewById(R.id.iv_head);
		tv_nickname=(TextView)findViewById(R.id.tv_nickname);
		tv_sex=(TextView)findViewById(R.id.tv_sex);
		tv_birthday=(TextView)findViewById(R.id.tv_birthday);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_account=(TextView)findViewById(R.id.tv_account);
		rl_account=(RelativeLayout) findViewById(R.id.rl_account);
		rl_head=(RelativeLayout) findViewById(R.id.rl_head);
		rl_nickname=(RelativeLayout) findViewById(R.id.rl_nickname);
		rl_sex=(RelativeLayout) findViewById(R.id.rl_sex);
		rl_birthday=(RelativeLayout) findViewById(R.id.rl_birthday);
		rl_address=(RelativeLayout) findViewById(R.id.rl_address);
		rl_password=(RelativeLayout) findViewById(R.id.rl_password);
		btn_settings=(Button)findViewById(R.id.btn_settings);
		imageLoader=ImageLoader.getInstance();//初始化

		
		options=new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_pictures)
		 .showImageForEmptyUri(R.drawable.default_pictures)
		 .showImageOnFail(R.drawable.default_pictures)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .cacheInMemory(true)
		 .cacheOnDisc(true)
		 .displayer(new RoundedBitmapDisplayer(180))
		 .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		 .build();
		
		//获取用户id
		userid=this.getIntent().getIntExtra("userid", 0);
		// The dialog is dismissed only in loadMainData's success callback; being cancelable lets
		// the user close it when no success arrives.
		mProgressDialog=new ProgressDialog(context);
		mProgressDialog.setMessage("正在读取中请稍候");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only the first start, so the profile is
		// fetched again after PetNameActivity, PlaceActivity, the password screen or the pickers
		// close.
		RequestParams params=new RequestParams();
		params.put("userid", userid);
		loadMainData(params);
	}
	@Override
	public void setListener() {
		btn_settings.setOnClickListener(this);
		back.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_password.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_head:
			showPicturePicker(context, true);
			break;
		case R.id.rl_nickname:
			intent=new Intent(context, PetNameActivity.class);
			intent.putExtra("nickname", nickname);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_sex:
			// The chosen sex is shown at once and posted by updateSex; the label stays changed
			// even if the request fails, since those failures are ignored.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("性别");
			 final  String[] sexs = { "男", "女"};      
			dialog.setItems(sexs, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					updateSex(sexs[arg1]);
					tv_sex.setText(sexs[arg1]);
					dialog.dismiss();
				}
			});
	        dialog.show();
			break;
		case R.id.rl_birthday:
			// Calendar months are zero-based, as DatePickerDialog expects: 1980-01-01 gives year
			// 1980, month 0, date 1. The dialog always opens at that date, not at the stored
			// birthday.
			int year=1980,month=1,date=1;
			Calendar mycalendar=Calendar.getInstance();
			// The picker starts at 1980-01-01. If parsing throws, mycalendar keeps the current date.
			try{
				mycalendar.setTime(DateUtil.parse("1980-01-01", "yyyy-MM-dd"));
			}catch(Exception e){
				
			}
			year=mycalendar.get(Calendar.YEAR);
			month=mycalendar.get(Calendar.MONTH);
			date=mycalendar.get(Calendar.DATE);
			DatePickerDialog.OnDateSetListener d=new DatePickerDialog.OnDateSetListener(){
				public void onDateSet(DatePicker dp,int year,int month,int dayOfMonth){
					//将选择的日期付给一个日期类
					Calendar c=Calendar.getInstance();
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, month);
					c.set(Calendar.DATE, dayOfMonth);
					updateBirth(c);
				}
			};
			Dialog dDialog=new DatePickerDialog(ProfileActivity.this, d, year, month, date);
			dDialog.show();
			break;
		case R.id.rl_address:
			intent=new Intent(context, PlaceActivity.class);
			intent.putExtra("address", address);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.rl_password:
			intent=new Intent(context, PassWordUpdateActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.btn_settings:
			//退出登录
			sp.getString("ids", null);
			// zixun_userid is read before the clear so it survives sign-out; after clearing,
			// isFirst and IsLogin are written as false, each with its own commit.
			int zixun_userid=sp.getInt("zixun_userid", 0);
			sp.edit().clear().commit();
			
			sp.edit().putBoolean("isFirst", false).commit();
			sp.edit().putBoolean("IsLogin", false).commit();
			sp.edit().putInt("zixun_userid", zixun_userid).commit();
			back();
			
			break;
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 打开选择照片对话框（自身上传头像用）
	 * isCrop:是否截图
	 */
	public void showPicturePicker(Context context,final boolean isCrop) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择照片");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "本地图库" },
				new DialogInterface.OnClickListener() {
					@SuppressLint("WorldWriteableFiles")
					public void onClick(DialogInterface dialog, int which) {
						int REQUEST_CODE;
						Intent intent;
						// The dialog item index doubles as the request constant: item 0 is
						// TAKE_PICTURE and item 1 is CHOOSE_PICTURE.
						switch (which) {
						// 拍照
						case TAKE_PICTURE:
							// 激活相机
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							String fileName = "image.jpg";
							if (isCrop) {
								REQUEST_CODE = CROP;
								// 利用系统当前时间生成临时文件
								SharedPreferences sp = getSharedPreferences(
										"temp", Context.MODE_PRIVATE);
								// The previous temporary photo name stored under "tempName" is
								// passed to ImageTools.deletePhotoAtPathAndName. Then a new name,
								// the current time in milliseconds plus ".jpg", is stored there.
								// The CROP case rebuilds the file URI from it when the camera
								// result carries no data.
								ImageTools.deletePhotoAtPathAndName(
										Environment
												.getExternalStorageDirectory()
												+ "", sp.getString("tempName",
												""));
								fileName = String.valueOf(System
										.currentTimeMillis()) + ".jpg";
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("tempName", fileName);
								editor.commit();
							} else {
								REQUEST_CODE = TAKE_PICTURE;
							}
							// EXTRA_OUTPUT points the camera at this file in the external storage
							// root; without cropping the name stays "image.jpg".
							Uri imageUri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), fileName));
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							intent.getFlags();
							startActivityForResult(intent, REQUEST_CODE);
							break;
						// 从相册中去获取
						case CHOOSE_PICTURE:
							intent = new Intent(Intent.ACTION_GET_CONTENT);
							if (isCrop) {
								REQUEST_CODE = CROP;
							} else {
								REQUEST_CODE = CHOOSE_PICTURE;
							}
							// With isCrop, the chosen content URI comes back under CROP and is
							// sent on to the cropper.
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, REQUEST_CODE);
							break;
						}
					}
				});
		builder.create().show();
	}
	@Override
	@SuppressLint("WorldWriteableFiles") 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall to the outer default and change nothing.
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case CHOOSE_PICTURE:
                ContentResolver resolver = getContentResolver();
                // 照片的原始资源地址
                Uri originalUri = data.getData();
                try {
                    // 使用ContentProvider通过URI获取原始图片
                    Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,originalUri);
                    if (photo != null) {
                        // 为防止原始图片过大导致内存溢出，这里先缩小原图显示，然后释放原始Bitmap占用的内存
                        Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,
                                photo.getHeight() / SCALE);
                        // 释放原始图片占用的内存，防止out of memory异常发生
                        photo.recycle();
                        // The shrunken bitmap is only shown; unlike the crop path it is neither
                        // saved nor uploaded.
                        iv_head.setImageBitmap(smallBitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case TAKE_PICTURE:
                // Reached only when showPicturePicker was called with isCrop false. The bitmap is
                // decoded from zmyy/<userid>.jpg under external storage, shrunk by SCALE, shown
                // and handed to ImageTools.savePhotoToSDCard.
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/zmyy/"+userid+".jpg");
                Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                bitmap.recycle();
                iv_head.setImageBitmap(newBitmap);
                ImageTools.savePhotoToSDCard(newBitmap, userid);
              
                break;
            case CROP:
                // A gallery result carries the content URI in data. When data is null, the file
                // name saved under "tempName" rebuilds the camera file's URI. The cropper is then
                // asked for a 200x200 output, with CROP_PICTURE as the next request code.
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                } else {
                    String fileName = getSharedPreferences("temp",Context.MODE_PRIVATE).getString("tempName", "");
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                }
                cropImage(uri, 200, 200,CROP_PICTURE);
                break;
            // The cropper wrote into getTempFile(), so the file is read first, at full size
            // (inSampleSize 1). The "data" extra is only a fallback when decoding yields nothing.
            // When neither gives a picture, nothing is saved or uploaded.
            case CROP_PICTURE:
            	Bitmap bitMap = null;

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                try {   
                    // 读取uri所在的照片
                    FileInputStream fis = new FileInputStream(getTempFile());
                    // 获取bitmap
                    bitMap = BitmapFactory.decodeStream(fis, null, opts);
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitMap == null && data != null) {
                    // 如果获取不到图片，尝试从返回的data中获取
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        bitMap = (Bitmap) extra.get("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    }
                }
                if (bitMap == null) {
                    break;
                }
                // The old picpath entries are removed from the loader's memory and disk caches. If
                // the server keeps the same URL for the new avatar, displayImage after the reload
                // fetches it again instead of showing the cached picture.
                ImageTools.savePhotoToSDCard(bitMap, userid);
				if(picpath != null){
					MemoryCacheUtils.removeFromCache(picpath, imageLoader.getMemoryCache());
					DiskCacheUtils.removeFromCache(picpath, imageLoader.getDiskCache());
				}
				upImage();
            default:
                break;
            }
            break;
        default:
            break;
        }
    }
	//上传头像
	public void upImage(){
		// The file at zmyy/<userid>.jpg under external storage is uploaded together with the user
		// id. If building the params throws, the exception is only printed and the request is
		// still sent.
		RequestParams pm = new RequestParams();
		try {
			String pathName = Environment.getExternalStorageDirectory() + "/zmyy/"+userid+".jpg";
			File file = new File(pathName);
			pm.put("file", file);
			pm.put("userid", userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SendRequest.sendTouXiang(context, pm, new SendRequest.ObtainDataFromNetListener<String, String>() {

			@Override
			public void onSuccess(String res) {
				// Only the exact reply "7" counts as success. It triggers loadMainData, which
				// refreshes picpath and redraws the avatar.
				if("7".equals(res)){//上传头像成功
					RequestParams params=new RequestParams();
					params.put("userid", userid);
					loadMainData(params);
					mt.show("头像上传成功", 0);
				}else{
					mt.show("头像上传失败", 0);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onProcess(int precent, int total) {

			}
			@Override
			public void onFailure(String res) {
				mt.show("头像上传失败", 0);
			}
		});
	}
	 /**
	  * Asks the system cropper for a square (1:1) JPEG of outputX by outputY. return-data false
	  * makes it write to getTempUri instead of putting the bitmap in the result extras, which is
	  * why CROP_PICTURE reads getTempFile first.
	  */
	 public void cropImage(Uri uri, int outputX, int outputY, int requestCode){
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", "true");
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("outputX", outputX);
	        intent.putExtra("outputY", outputY);
	        intent.putExtra("outputFormat", "JPEG");//返回格式   
	        intent.putExtra("noFaceDetection", true); // no face detection
	        intent.putExtra("return-data", false);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
	        startActivityForResult(intent, requestCode);
	    }
	    
	    private Uri getTempUri() {
	        return Uri.fromFile(getTempFile());
	    }

	    /**
	     * The temp file is <userid>.jpg at the external storage root, so user 42 gets 42.jpg.
	     * createNewFile leaves an existing file in place, and an IOException is only printed.
	     * Returns null when storage is not mounted.
	     */
	    private File getTempFile() {
	        if (isSDCARDMounted()) {

	            File f = new File(Environment.getExternalStorageDirectory(),userid+".jpg");
	            try {
	                f.createNewFile();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            return f;
	        }
	        return null;
	    }
	    
	    private boolean isSDCARDMounted(){
	        String status = Environment.getExternalStorageState();

	        if (status.equals(Environment.MEDIA_MOUNTED))
	            return true;
	        return false;
	    }
	    
	    
		/** 修改生日 */
		private void updateBirth(Calendar setlectBirth) {
			// The formatted date is shown in the label before the request is sent, under the key
			// userbirth together with the user id.
			String tempBirthDate = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			tempBirthDate = sdf.format(setlectBirth.getTime());
			
			RequestParams params=new RequestParams();
			params.put("userid", userid);
			params.put("userbirth", tempBirthDate);
			tv_birthday.setText(tempBirthDate);
			updateMyInfo(params);
		}
		private void updateMyInfo(RequestParams params){
			// Only success gives feedback; a failure is silent and the label keeps the new date.
			SendRequest.sendBirthday(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
				
				@Override
				public void onSuccess(String res) {
					mt.show("生日上传成功", 0);
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onProcess(int precent, int total) {
					
				}
				
				@Override
				public void onFailure(String res) {
					
				}
			});
		}
		/** 修改性别 */
		private void updateSex(String sex) {
			// Wraps the chosen label ("男" or "女") and the user id as usersex and userid, then
			// forwards them to the RequestParams overload.
			RequestParams params=new RequestParams();
			params.put("userid", userid);
			params.put("usersex", sex);
			updateSex(params);
		}
		
		private void updateSex(RequestParams params) {
			SendRequest.sendSex(context, params, new SendRequest.ObtainDataFromNetListener<String, String>() {
				@Override
				public void onSuccess(String res) {
					mt.show("性别上传成功", 0);
				}
				@Override
				public void onStart() {
					
				}
				@Override
				public void onProcess(int precent, int total) {
					
				}
				@Override
				public void onFailure(String res) {
					
				}
			});
		}
		
		private void loadMainData(RequestParams params){
			SendRequest.requestMeMessage(context, params, new SendRequest.ObtainDataFromNetListener<UserInfoBean, String>() {
				
				@Override
				public void onSuccess(UserInfoBean res) {
					
					// Each field is copied only when non-null, then all views are refreshed from
					// the fields, so a missing value shows the previous one.
					if(res.getPhone() != null){
						phone2=res.getPhone();
					}
					if(res.getPicpath() != null){
						picpath=res.getPicpath();
					}
					if(res.getNickname() != null){
						nickname=res.getNickname();
					}
					
					if(res.getSex() != null){
						sex=res.getSex();
					}
					
					
					if(res.getBirthday() != null){
						birthday=res.getBirthday();
					}
				
					
					if(res.getAddress() != null){
						address=res.getAddress();
					}
					
					// picpath is saved to config before display; displayImage uses the options
					// above, so an empty picpath shows the default drawable.
					sp.edit().putString("picpath", picpath).commit();
					imageLoader.displayImage(picpath, iv_head, options,null);
					tv_account.setText(phone2);
					tv_nickname.setText(nickname);
					tv_sex.setText(sex);
					tv_birthday.setText(birthday);
					tv_address.setText(address);
					// The loading dialog from initView closes on the first success; later reloads
					// find it already closed.
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onProcess(int precent, int total) {
					
				}
				
				// On failure the fields and views keep their old values, and the loading dialog
				// stays open.
				@Override
				public void onFailure(String res) {
					
				}
			});
		}
		
}
