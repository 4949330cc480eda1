/*
 * Static helpers shared across the app. They format server timestamps and elapsed time, compute
 * distance and price text, and start image pick or capture with the request codes below. They also
 * scale, crop, rotate and save bitmaps, build URLs, and open the Play Store. One static slot holds
 * the current progress dialog, so showProgressDialog and cancelProgressDialog work as a pair.
 * HandleAnnouncement builds the announcement dialog, records the read id on button presses and
 * posts HandleAnnouncementCompleteEvent from its dismiss listener on any dismissal.
 */
package com.renbevik.minigame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.renbevik.minigame.event.HandleAnnouncementCompleteEvent;
import com.renbevik.minigame.infrastructure.response.responseObject.AnnocementInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.ContentInfo;
import com.renbevik.minigame.module.InjectionSingleton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

public class CommonFunction {
    /**
     * Holds only the most recent dialog: each show overwrites it and each cancel clears it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Request codes passed to startActivityForResult. The caller's onActivityResult must compare
     * the returned request code against these.
     */
    public static final int SELECT_PHOTO = 1001;
    public static final int TAKE_PHOTO = 1002;

    public interface CameraPhotoResultHandler {
        void updatePhoto(Bitmap photo);
    }

    /**
     * SimpleDateFormat is built without a locale or time zone, so the device defaults are used.
     */
    public static String TimeStampToDate(long timestamp, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Parses the server form "yyyy-MM-dd HH:mm:ss.S" in the device time zone, then reformats it.
     * Text that does not parse becomes an unchecked RuntimeException.
     */
    public static String TimeStampToDate(String timestamp, String dateFormat) {

        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date compareDate;
        try {
            compareDate = serverDateFormat.parse(timestamp);
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
        return TimeStampToDate(compareDate.getTime(), dateFormat);
    }

    public static String GetServerDateFormat(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Returns epoch milliseconds, reading the server text in the device's default time zone.
     */
    public static long GetTimestampFromServerTime(String dateString) {
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date compareDate;
        try {
            compareDate = serverDateFormat.parse(dateString);
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
        return compareDate.getTime();
    }

    /**
     * Picks the largest unit still under its threshold. Example: a 90,000 ms gap gives 90 seconds
     * and 1 minute, so the text is "1分鐘前". A 45-day gap gives a month of floor(45 / 30) = 1, so
     * the text is "1個月前".
     */
    public static String GetTimeDifferenceInText(String dateString) {
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date compareDate;
        try {
            compareDate = serverDateFormat.parse(dateString);
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
        Date currentDate = new Date();
        long differenceInMilliSecond = currentDate.getTime() - compareDate.getTime();

        // TimeUnit.convert truncates, so each value is a whole count, stored as a double.
        double second = TimeUnit.SECONDS.convert(differenceInMilliSecond, TimeUnit.MILLISECONDS);
        double minute = TimeUnit.MINUTES.convert(differenceInMilliSecond, TimeUnit.MILLISECONDS);
        double hour = TimeUnit.HOURS.convert(differenceInMilliSecond, TimeUnit.MILLISECONDS);
        double day = TimeUnit.DAYS.convert(differenceInMilliSecond, TimeUnit.MILLISECONDS);
        double month = Math.floor(day / 30);

        int intDay = (int) Math.floor(day);
        int intMonth = (int) month;

        if (second < 60) return (int) second + "秒前";
        else if (minute < 60) return (int) minute + "分鐘前";
        else if (hour < 24) return (int) hour + "小時前";
        else if (intDay <= 30) return (int) day + "日前";
        else return intMonth + "個月前";

    }

    /**
     * Positive when compareDate is earlier than currentDate.
     */
    public static Long GetTimeDifferenceInMs(Date currentDate, Date compareDate) {
        return currentDate.getTime() - compareDate.getTime();
    }

    /**
     * Haversine great-circle distance in meters, then combined with the height difference by
     * Pythagoras. The argument order is both latitudes, then both longitudes, then both
     * elevations, and the elevations must be in meters to match.
     */
    public static double Distance(double lat1, double lat2, double lon1,
                                  double lon2, double el1, double el2) {

        Double R = 6371.0; // Radius of the earth

        Double latDistance = Math.toRadians(lat2 - lat1);
        Double lonDistance = Math.toRadians(lon2 - lon1);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // c is the central angle in radians, so R times c gives kilometers.
        Double c = 2.0 * Math.atan2(Math.sqrt(a.doubleValue()), Math.sqrt(1.0 - a.doubleValue()));
        Double distance = R.doubleValue() * c.doubleValue() * 1000.0; // convert to meters

        double height = el1 - el2;

        // Squares of the ground distance and the height difference. The square root below gives
        // the straight-line distance.
        distance = Math.pow(distance, 2) + Math.pow(height, 2);

        return Math.sqrt(distance);
    }

    /**
     * Null, empty, or the literal text "null" shows "$--". Other text that does not parse throws
     * NumberFormatException. Example: "12.001" is within 0.004 of 12, so it gives "$12"; "12.5"
     * gives "$12.50".
     */
    public static String FormatPrice(String price) {
        String result;
        if (price == null || price.equals("") || price.equals("null")) {
            result = "$--";
        } else {
            Float number = Float.parseFloat(price);
            if (Math.abs(Math.round(number) - number) < 0.004F) {
                DecimalFormat df = new DecimalFormat("####");
                result = "$" + df.format(number);
            } else {
                DecimalFormat df = new DecimalFormat("####.00");
                result = "$" + df.format(number);
            }

        }
        return result;
    }

    /**
     * Rounds half up: "3.5" gives 4 and "2.4" gives 2. Non-numeric text throws.
     */
    public static int ParseRank(String rank) {
        return Math.round(Float.parseFloat(rank));
    }

    public static void StartPickImageActivity(Fragment fragment) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // The chosen image comes back to the fragment's onActivityResult with SELECT_PHOTO.
        fragment.startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Returns the file the camera app will write the full-size photo to, for the caller to keep
     * until the TAKE_PHOTO result arrives. It returns null when no app can handle image capture,
     * and then nothing is started.
     */
    public static File StartTakePhotoActivity(Activity activity, Fragment fragment) {
        File photoFile = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                fragment.startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
        return photoFile;
    }

    private static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // createTempFile adds generated characters between prefix and suffix, so two captures in
        // the same second still get distinct names. The file lands in the public Pictures
        // directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Scales so the longer side is at most 720, keeping the aspect ratio. The factor is clamped to
     * 1, so smaller images keep their size. Example: 1440x960 gives a factor of 2 and a result of
     * 720x480.
     */
    private static Bitmap resizeImage(Bitmap srcBmp) {

        if (srcBmp == null)
            return null;

        double resizeFactor = 1.0;
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {
            resizeFactor = (float) srcBmp.getWidth() / 720;
        } else {
            resizeFactor = (float) srcBmp.getHeight() / 720;
        }

        if (resizeFactor < 1) {
            resizeFactor = 1;
        }

        return Bitmap.createScaledBitmap(srcBmp, (int) (srcBmp.getWidth() / resizeFactor), (int) (srcBmp.getHeight() / resizeFactor), true);
    }

    /**
     * Center square crop, downscaling first when either side exceeds 720. Example: 1440x960
     * becomes 720x480, then the x offset is 360 - 240 = 120 and the crop is 480x480.
     */
    public static Bitmap CropImage(Bitmap srcBmp) {
        Bitmap dstBmp = srcBmp;
        int resizeImageSize = 720;
        if (dstBmp.getWidth() > resizeImageSize || dstBmp.getHeight() > resizeImageSize) {
            dstBmp = resizeImage(dstBmp);
        }
        if (dstBmp.getWidth() >= dstBmp.getHeight()) {
            int cropWidth = dstBmp.getHeight() >= resizeImageSize ? resizeImageSize : dstBmp.getHeight();
            // Landscape or square: a full-height square is centered horizontally.
            dstBmp = Bitmap.createBitmap(
                    dstBmp,
                    dstBmp.getWidth() / 2 - dstBmp.getHeight() / 2,
                    0,
                    dstBmp.getHeight(),
                    dstBmp.getHeight()
            );
        } else {
            int cropHeight = dstBmp.getWidth() >= resizeImageSize ? resizeImageSize : dstBmp.getHeight();
            // Portrait: a full-width square is centered vertically.
            dstBmp = Bitmap.createBitmap(
                    dstBmp,
                    0,
                    dstBmp.getHeight() / 2 - dstBmp.getWidth() / 2,
                    dstBmp.getWidth(),
                    dstBmp.getWidth()
            );
        }

        return dstBmp;
    }

    /**
     * Always copies a 900x600 region, offset along the longer axis relative to a 3:2 band.
     * Example: with 1200x600, 400 >= 300 holds and x = 600 - 450 = 150, giving columns 150 to
     * 1049. The region must fit inside the bitmap, or createBitmap throws.
     */
    public static Bitmap cropTwoThirdImage(Bitmap srcBmp) {
        Bitmap dstBmp = srcBmp;
        int cropHeight = 600;
        int cropWidth = 900;

        if(dstBmp.getWidth() / 3 >= dstBmp.getHeight() / 2){
            dstBmp = Bitmap.createBitmap(
                    dstBmp,
                    dstBmp.getWidth() / 2 - dstBmp.getHeight() / 2 * 3 / 2,
                    0,
                    cropWidth,
                    cropHeight
            );
        } else {
            dstBmp = Bitmap.createBitmap(
                    dstBmp,
                    0,
                    dstBmp.getHeight() / 2 - dstBmp.getWidth() / 3 * 2 / 2,
                    cropWidth,
                    cropHeight
            );
        }
        return dstBmp;
    }


    /**
     * Reads outWidth and outHeight, so options must already hold the image bounds. The result is a
     * power of two. Example: 4000x3000 with a limit of 1024 has halves 2000 and 1500; at 2 they
     * fall to 1000 and 750, so 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxResolutionSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxResolutionSize || width > maxResolutionSize) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Keep doubling the sample size while either half dimension still reaches the limit
            while ((halfHeight / inSampleSize) >= maxResolutionSize
                    || (halfWidth / inSampleSize) >= maxResolutionSize) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The bitmap passes through resizeImage first, so the rotated result also has its longer side
     * capped at 720.
     */
    public static Bitmap rotateBitmap(Bitmap bm, int degree) {

        if (bm == null)
            return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap resizedBmp = resizeImage(bm);

        return Bitmap.createBitmap(resizedBmp, 0, 0, resizedBmp.getWidth(), resizedBmp.getHeight(), matrix, true);

    }

    /**
     * Creates missing directories and writes a JPEG at quality 100, replacing any file with that
     * name. Any failure is shown as a long toast with the exception message rather than thrown,
     * and try-with-resources closes the stream.
     */
    public static void NewFileTo(String path, String filename, Bitmap b, Context context) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File tmpfile = new File(path, filename);
        try (FileOutputStream fOut = new FileOutputStream(tmpfile)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the file for a Retrofit upload with the image/jpeg MIME type, without checking that it
     * exists.
     */
    public static TypedFile GetTypedFile(String path, String filename) {
        File imageFile = new File(path, filename);
        return new TypedFile("image/jpeg", imageFile);
    }

    /**
     * Any text Integer.parseInt rejects, including null, surrounding spaces or out-of-range
     * values, yields defaultVal.
     */
    public static int TryParseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static String EnsureStartWithHttp(String weblink) {
        if (!weblink.startsWith("http://") && !weblink.startsWith("https://")) {
            weblink = "http://" + weblink;
        }
        return weblink;
    }

    public static String GetImagePath(String imagePath, boolean isThumbnail) {
        // Turns backslashes into forward slashes. For thumbnails, each "CHOICES@" gets an
        // underscore in front of it.
        String newImagePath = imagePath.replace("\\", "/");
        if (isThumbnail) {
            newImagePath = newImagePath.replace("CHOICES@", "_CHOICES@");
        }

        return newImagePath;
    }

    public static void OpenBrowser(Context context, String weblink) {

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EnsureStartWithHttp(weblink)));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            // Any failure, such as no app handling the link, is only logged.
            Log.d("Error", "OpenBrowser: " + e.toString());

        }
    }

    public static void showProgressDialog(Context context) {
        progressDialog = ProgressDialog.show(context, "Loading", "Please wait...");
        // The delayed runnable captures this local copy, so it cancels the dialog created by this
        // call even after the field has changed.
        final ProgressDialog dialog = progressDialog;
        Runnable r = new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        };
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread with one, such as the main thread.
        Handler h = new Handler();
        // Cancels this dialog automatically after 20 s even if cancelProgressDialog is never
        // called; a newer dialog is left alone.
        h.postDelayed(r, 20000);
    }

    public static void cancelProgressDialog(Context context) {
        if (progressDialog != null) {
            progressDialog.cancel();
            // Clearing the field makes repeated cancels do nothing.
            progressDialog = null;
        }
    }

    public static void OpenGooglePlay(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // New-document and multiple-task flags open the store in its own task, and no-history
        // keeps it off that task's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market scheme; this browser intent carries none of the
            // flags above.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Builds and starts the same intents, with the same fallback, as OpenGooglePlay.
     */
    public static void OpenGooglePlayForRating(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Maps known return codes to string resources. Any other code, null included, gives "Return
     * Code: " followed by the code.
     */
    public static String GetReturnCodeMessage(Context activity, String returnCode) {
        String msg = "";
        if ("5001".equals(returnCode)) {
            msg = activity.getString(R.string.error_5001);
        } else if ("5002".equals(returnCode)) {
            msg = activity.getString(R.string.error_5002);
        } else if ("5005".equals(returnCode)) {
            msg = activity.getString(R.string.error_5005);
        } else if ("5006".equals(returnCode)) {
            msg = activity.getString(R.string.error_5006);
        } else if ("5007".equals(returnCode)) {
            msg = activity.getString(R.string.error_5007);
        } else if ("5008".equals(returnCode)) {
            msg = activity.getString(R.string.error_5008);
        } else if ("5011".equals(returnCode)) {
            msg = activity.getString(R.string.error_5011);
        } else if ("5012".equals(returnCode)) {
            msg = activity.getString(R.string.error_5012);
        } else if ("1000".equals(returnCode)) {
            msg = activity.getString(R.string.error_1000);
        } else {
            msg = "Return Code: " + returnCode;
        }
        return msg;
    }

    /**
     * Chooses the content for the device language and shows a dialog whose buttons depend on the
     * action "TEXT", "URL" or "UPDATE". Other actions get only a title and message. The content
     * list must hold at least one entry. A cancellable flag of "Y" lets back or an outside touch
     * close the dialog; any other value makes it non-cancelable.
     */
    public static void HandleAnnouncement(final Activity activity, final SharedPreferences sharedPreferences, final EventBus eventBus, final AnnocementInfo annocementInfo) {

        String languageString;
        Locale locale = activity.getResources().getConfiguration().locale;
        // Both forms of the Hong Kong locale string map to "HK". Any other Chinese locale maps to
        // "TW", and everything else to "EN".
        if (locale.toString().equals("zh_HK") || locale.toString().equals("zh__HK")) {
            languageString = "HK";
        } else if (locale.toString().startsWith("zh")) {
            languageString = "TW";
        } else {
            languageString = "EN";
        }

        ContentInfo tmpTitle = null;

        // The last entry matching the language wins; with none for the language, the first entry
        // is shown.
        for (int i = 0; i < annocementInfo.getContentList().size(); i++) {
            if (languageString.equals(annocementInfo.getContentList().get(i).getLanguageCode())) {
                tmpTitle = annocementInfo.getContentList().get(i);
            }
        }

        final ContentInfo title = tmpTitle != null ? tmpTitle : annocementInfo.getContentList().get(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title.getTitle());
        builder.setMessage(title.getText());

        if ("TEXT".equals(annocementInfo.getAction())) {
            builder.setPositiveButton(activity.getString(R.string.announcement_text_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storing the id makes BaseActivity skip this announcement next time unless
                    // alwaysPop is "Y".
                    DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());
                    dialog.dismiss();
                }
            });

            if ("Y".equals(annocementInfo.getCancellable())) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }

        } else if ("URL".equals(annocementInfo.getAction())) {
            builder.setPositiveButton(activity.getString(R.string.announcement_url_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());
                    // Opens the chosen content's value as a URI, then finishes the calling
                    // activity.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(title.getValue())));
                    DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());
                    activity.finish();
                    if ("Y".equals(annocementInfo.getCancellable())) {
                        dialog.dismiss();
                    }
                }
            });

            if ("Y".equals(annocementInfo.getCancellable())) {
                builder.setCancelable(true);
                // The cancel button also stores the id, so declining still counts as read.
                builder.setNegativeButton(activity.getString(R.string.announcement_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());
                        dialog.dismiss();
                    }
                });
            } else {
                builder.setCancelable(false);
            }
        } else if ("UPDATE".equals(annocementInfo.getAction())) {
            builder.setPositiveButton(activity.getString(R.string.announcement_update_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());

                    // Opens the store listing for this app, then finishes the calling activity.
                    OpenGooglePlay(activity);
                    activity.finish();
                    if ("Y".equals(annocementInfo.getCancellable())) {
                        dialog.dismiss();
                    }
                }
            });

            if ("Y".equals(annocementInfo.getCancellable())) {
                builder.setCancelable(true);
                builder.setNegativeButton(activity.getString(R.string.announcement_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        DataSingleton.getInstance().setLastReadAnnouncementId(sharedPreferences, annocementInfo.getAnnocementId());

                    }
                });
            } else {
                builder.setCancelable(false);
            }
        }

        AlertDialog alertDialog = builder.create();
        // Dismissal by any button, back or cancel lands here. The completion event therefore
        // reaches the bus whichever way the dialog closes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InjectionSingleton.getEventBus().post(new HandleAnnouncementCompleteEvent());
            }
        });
        alertDialog.show();
    }

    /**
     * The charset is named "utf8". Any exception, including one from null text, leaves the result
     * empty. Example: "a b&c" encodes to "a+b%26c".
     */
    public static String EncodeURL(String text) {
        String result = "";
        try {
            result = URLEncoder.encode(text, "utf8");

        } catch (Exception ex) {

        }

        return result;
    }

}
