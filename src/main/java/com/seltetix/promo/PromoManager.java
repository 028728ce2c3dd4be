/*
 * Runs a single shared promotion manager. It fetches promotion records from a server, picks one
 * whose package isn't installed and that hasn't been shown yet, downloads its image, and sizes a
 * dialog to fit that image. init sends request 1. onComplete passes its stream to parsePromos on a
 * new thread, which runs selectPromos, then publishPromos, then requests the image as request 2.
 * decodeBitmap then sets ready and notifies the listener. Shown ids are kept as one "@"-joined
 * string under "idList" in SharedPreferences and mirrored through ClickTracker, and getShownIds
 * merges the two copies. Failed requests retry up to 30 times each.
 */
package com.seltetix.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltetix.promotion.dialog.PromoDialog;
import com.seltetix.c.b.ClickRequest;
import com.seltetix.support.model.PromoTool;
import com.seltetix.support.util.ClickTracker;
import com.seltetix.support.util.QueryEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoManager implements NetworkCallback {
	
	/**
	 * destroy() nulls this field, so the next getInstance call builds a fresh manager with reset
	 * counters.
	 */
	private static PromoManager instance;
	/**
	 * The body is empty, so every log call in this class has no effect.
	 */
	public static void log(String msg){
	}

	/**
	 * The promotion server's address: the system property "promo.url" when set, else the
	 * published one.
	 */
	static String promoUrl() {
		return System.getProperty("promo.url", "http://203.0.113.10:8080/AppPromotion/PromoServlet");
	}

	private PromoListener listener;
	private String imageUrl;
	private Vector <String> installedPackages;
	private SharedPreferences prefs;
	/**
	 * connRetries and imageRetries count onError retries for requests 1 and 2. The dialog size is
	 * set by computeLayout and then adjusted to the image's aspect ratio by decodeBitmap.
	 */
	private int connRetries, imageRetries,dialogWidth,dialogHeight;
	private String prefName;
	/**
	 * Becomes true only after an image decodes successfully.
	 */
	private boolean ready;
	
	/**
	 * While false, parsePromos still selects and publishes promotions but skips the image
	 * download.
	 */
	public boolean enabled;
	/**
	 * downloadAppId stays -1 until pickPromo or pickFallbackPromo finds a record whose package
	 * isn't installed.
	 */
	public int downloadAppId, storeId;
	public String downloadUrl, downloadPkg;
	/**
	 * Rebuilt by publishPromos from the records whose ids aren't in the shown list.
	 */
	public Vector <ClickRequest> promos;

	private PromoDialog dialog;
	public PromoTool  clickHandler;
	/**
	 * Decides which side of the dialog decodeBitmap recomputes from the image ratio.
	 */
	private int orientation;
	
	/**
	 * Only the latest request is held, so destroy can cancel only that one.
	 */
	private HttpRequestTask task;
	private Bitmap bitmap;
	/**
	 * Kept after init so onError can re-encode the same query. destroy empties it, and onError
	 * treats an empty map as a signal to stop retrying request 1.
	 */
	private LinkedHashMap<String, String> requestParams;

	private PromoManager() {
		connRetries = 0;
		imageRetries = 0;
		prefName = "promopref";
		ready = false;
		enabled = true;
		orientation = Configuration.ORIENTATION_PORTRAIT;
		downloadAppId = -1;
		imageUrl = null;
		requestParams = new LinkedHashMap<String, String>();
		promos = new Vector<ClickRequest>();
		clickHandler = new  PromoTool();
	}
	
	
	public static PromoManager getInstance(){
		if(instance == null){
			instance = new PromoManager();
		}
		return instance;
	}
	
	/**
	 * Must run before the rest of the class is useful. Without it, prefs stays null, so the
	 * shown-id history is neither read nor written, and isInstalled always returns false.
	 */
	public void init(Context context,int storeId,int width, int height){		
		
		this.storeId = storeId;
		
		installedPackages = QueryEncoder.loadInstalledPackages(context);
				
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		computeLayout(width, height);
		requestParams.put("client_id", "2");
		requestParams.put("store_id", storeId+"" );
		requestParams.put("app_pkg",context.getPackageName());
		requestParams.put("country", "");
		// Sends the shorter screen side, e.g. 1080 for a 1080x1920 screen.
		requestParams.put("app_dimension",Math.min(width, height)+"");
		
		String data = QueryEncoder.encode(requestParams);
		log("Data is "+data);
		// request id 1: promotion data
		task = new HttpRequestTask(data,1,false);
		task.setCallback(this);
		task.execute(new String[]{promoUrl()});		
	}

	/**
	 * Makes a square dialog at 90% of the shorter side. For example, 1920x1080 gives landscape and
	 * 972x972, and 1080x1920 gives portrait and 972x972.
	 */
	private void computeLayout(int width, int height) {
		
		log("Screen "+width+","+height);
		
		if(width > height){
			orientation = Configuration.ORIENTATION_LANDSCAPE;			
			dialogHeight = (int)(height*0.9f);
			dialogWidth = dialogHeight;
			
		}
		else{
			orientation = Configuration.ORIENTATION_PORTRAIT;			
			dialogHeight = (int)(width*0.9f);
			dialogWidth = dialogHeight;
		}
		
		
	}

	public boolean isReady() {
		return ready;
	}


	@Override
	public void onStart(int id) {
		
	}


	/**
	 * A null stream is only logged: it triggers no retry, and ready stays false.
	 */
	@Override
	public void onComplete(final InputStream inputStream, int id) {
		
		log("Inside onPostExecute");
		if(inputStream == null) {
			log("Got null from NetworkRequester id "+id);
		}
		else{
			switch(id){
			case 1: // promotion data
				parsePromos(inputStream);										
				break;
			case 2: // promotion image
				decodeBitmap(inputStream);
				break;
			}
		}
	}


	@Override
	public void onError(int id,int error) {
		if(id == 1){
			if(requestParams.size() == 0){
				return;
			}
			// The pre-increment allows exactly 30 retries, because the 31st failure takes the
			// count to 31 and stops.
			if(++connRetries <= 30){
				log("Retrying Connection "+connRetries);
				String data = QueryEncoder.encode(requestParams);
				task = new HttpRequestTask(data,1,true);
				task.setCallback(this);
				task.execute(new String[]{promoUrl()});				
			}
		}
		else if(id == 2){
			// The counter rises even when imageUrl is null and nothing is resent.
			if(++imageRetries <= 30){
				log("Retrying Image Download "+imageRetries);
				if(imageUrl != null){
					task = new HttpRequestTask(null,2,true);
					task.setCallback(this);
					task.execute(new String[]{imageUrl});
				}
			}
		}

	}


	/**
	 * Decodes on a new thread, so onBitmapReady is called on that thread.
	 */
	private void decodeBitmap(final InputStream inputStream) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// The final value false is the one decodeStream sees, so full pixels are decoded,
				// not only the bounds.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(inputStream,null,options);
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(bitmap != null) {
					// For example, a 600x400 image gives a ratio of 1.5. In portrait with a width
					// of 972 the height becomes 648, and in landscape with a height of 972 the
					// width becomes 1458.
					float ratio = (float)bitmap.getWidth()/bitmap.getHeight();
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						dialogHeight = (int) (dialogWidth/ratio);
					}else{
						dialogWidth = (int) (dialogHeight*ratio);
					}
					ready = true;
					log("Got Bitmap...Hurray !! Ready for promotion ");
					if(listener != null) {
						listener.onBitmapReady();
					}
				}
				else {
					log("Oopssss couldn't download  Bitmap");
				}		
				
			}
		}).start();
		
	}


	/**
	 * Expects a JSON object holding an array "jarr", each entry having the five string fields read
	 * below. Records are keyed by download_app_id in server order. A repeated id keeps its first
	 * position but takes the later record. Any JSONException drops the whole response, so nothing
	 * is selected or published.
	 */
	private void parsePromos(final InputStream data) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String jsonString = QueryEncoder.readStream(data);
				
				log("jsonString is "+jsonString);
				
				if(jsonString == null || jsonString.length() == 0){
					log("Json string is corrupt");
					return;
				}
				LinkedHashMap<Integer, ClickRequest> click_select = new LinkedHashMap<Integer,ClickRequest>();
				try {
					JSONArray arr = new JSONObject(jsonString).getJSONArray("jarr");
					for(int i=0;i<arr.length();i++) {
						JSONObject obj = arr.getJSONObject(i);
						String imgUrl = obj.getString("img_url");
						String downloadUrl = obj.getString("download_url");
						String downloadAppIdString = obj.getString("download_app_id");
						String pkg = obj.getString("app_pkg");
						String iconUrl = obj.getString("icon_url");
						int id = Integer.parseInt(downloadAppIdString);
						ClickRequest single = new ClickRequest(id,downloadUrl,imgUrl,pkg,iconUrl);
						
						click_select.put(id, single);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// Selection must come first, because pickPromo marks installed packages as shown
				// and publishPromos then leaves them out. Also, when every id has been shown,
				// selectPromos clears the history, so publishPromos excludes nothing.
				selectPromos(click_select);
				publishPromos(click_select);
				// imageUrl is set only when a promo was picked, so no picked promo means no image
				// request.
				if(imageUrl != null && enabled == true){
					task = new HttpRequestTask(null,2,false);
					task.setCallback(PromoManager.this);
					task.execute(new String[]{imageUrl});
				}
				
				log("Got Promotion Data");
				
			}
		}).start();
		
	}


	/**
	 * promos receives, in server order, a new ClickRequest for each record not yet shown. The
	 * listener is told only if at least one remains, but clickHandler is reset even when the list
	 * is empty.
	 */
	private void publishPromos(LinkedHashMap<Integer, ClickRequest> list) {
		
		promos.clear();
		LinkedHashMap<Integer, ClickRequest> temp = copyPromos(list);
		
		String id = getShownIds();
		
			
		if(id != null){
			// The stored form is like "12@7@30". Each id is parsed and removed, and ids absent
			// from the map are ignored.
			String[] arr = id.split("@");
			if(arr != null && arr.length > 0){
				for(int i = 0; i<arr.length; i++){
					temp.remove(Integer.parseInt(arr[i]));
				}
			}
			
		}
		
		Iterator<Integer> itr = temp.keySet().iterator();
		
		while(itr.hasNext()){
			int key = itr.next();
			ClickRequest req = temp.get(key);
			promos.add(new ClickRequest(req));
		}
		if(promos.size() > 0 && listener != null){
			listener.onPromosReady();
		}
		
		clickHandler.resetClickStates(promos);
		
	}


	/**
	 * Chooses the promo to advertise from records not yet shown. Once all have been shown, it
	 * erases the history in both stores and restarts from the full list.
	 */
	private void selectPromos(LinkedHashMap<Integer, ClickRequest> list) {
				
		LinkedHashMap<Integer, ClickRequest> temp = copyPromos(list);
		
		String id = getShownIds();
		
			
		if(id != null){
			String[] arr = id.split("@");
			if(arr != null && arr.length > 0){
				for(int i = 0; i<arr.length; i++){
					temp.remove(Integer.parseInt(arr[i]));
				}
			}
			
			}
		
		
		
		if(temp.size() == 0){
			clearPrefs();
			ClickTracker.save("");
			pickPromo(list, list);
		}
		else{
			pickPromo(temp, list);
		}
		
	}


	/**
	 * The first record whose package isn't installed becomes the current promo, and installed
	 * records are marked shown so they are skipped next time. If all are installed,
	 * pickFallbackPromo searches listFallback. If that also finds nothing, the download fields
	 * keep their earlier values.
	 */
	private void pickPromo(LinkedHashMap<Integer, ClickRequest> list,
			LinkedHashMap<Integer, ClickRequest> listFallback) {
		Iterator<Integer> itr = list.keySet().iterator();
		
		ClickRequest prs = null;
		
		while(itr.hasNext()){
			int key = itr.next();
			ClickRequest tmp = list.get(key);
			if(isInstalled(tmp.pkg)){
				markShown(key+"");
			}else if(prs == null){
				prs = tmp;
			}
		}
		
		if(prs != null){
			
			downloadAppId = prs.id;
			downloadUrl = prs.downloadUrl;
			imageUrl = prs.imgUrl;
			downloadPkg = prs.pkg;
			logPromo(prs);
			// After this, isInstalled returns false for every package until init loads the list
			// again.
			installedPackages.clear();
			
		}else{
			pickFallbackPromo(listFallback);
		}	
		
		// Copies the local idList to ClickTracker so that both stores carry the marks just made.
		String ids = getSavedIdList();
		
		if(ids != null){
			ClickTracker.save(ids);
		}
		
	}


	private void pickFallbackPromo(LinkedHashMap<Integer, ClickRequest> list) {
		Iterator<Integer> itr = list.keySet().iterator();
		while(itr.hasNext()){
			int key = itr.next();
			ClickRequest prs = list.get(key);
			if(isInstalled(prs.pkg)){
				continue;
			}else{
				downloadAppId = prs.id;
				downloadUrl = prs.downloadUrl;
				imageUrl = prs.imgUrl;
				downloadPkg = prs.pkg;
				logPromo(prs);
				installedPackages.clear();
				log("Data init using Client1Process");
				break;
			}
		}
		
	}
	
	/**
	 * Matches package names case-insensitively and returns false when the list is null or empty.
	 */
	private boolean isInstalled(String key){
		
		if(installedPackages != null ){
			int size = installedPackages.size();
			
			for(int i=0;i< size;i++){
				String str = installedPackages.get(i);
				if(str.equalsIgnoreCase(key)){
					return true;
				}
			}
			
		}
		return false;
	}
	
	/**
	 * Returns a new map in the same order, so the removals made in selectPromos and publishPromos
	 * leave the caller's map untouched.
	 */
	private LinkedHashMap<Integer, ClickRequest> copyPromos(LinkedHashMap<Integer, ClickRequest> list){
		
		LinkedHashMap<Integer, ClickRequest> temp = new LinkedHashMap<Integer, ClickRequest>();
		
		Iterator<Integer> itr = list.keySet().iterator();
		
		while(itr.hasNext()){
			int key = itr.next();
			ClickRequest prs = list.get(key);
			temp.put(key, new ClickRequest(prs));
		}
		
		return temp;
		
	}


	public Bitmap getBitmap(){
		return bitmap;
	}
	
	/**
	 * Cancels the latest request and detaches its callback, recycles the bitmap, and clears the
	 * parameters so a late onError for request 1 won't resend.
	 */
	public void destroy() {
		if(task != null){
			task.cancel(true);
			task.setCallback(null);			
		}
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		requestParams.clear();
		instance = null;
		log("Promotion Destroyed");
	}

	
	
	public void setListener(PromoListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Closes any earlier dialog first. The bitmap passed on is null if the image hasn't decoded
	 * yet.
	 */
	public void showDialog(Context ctx) {
		if(dialog != null){
			dialog.cancel();
			dialog = null;
		}
		Bitmap bmp = getBitmap();
		dialog = new PromoDialog(ctx, dialogWidth, dialogHeight, bmp,this);
		dialog.show();
	}


	/**
	 * Appends to the stored list without checking for duplicates, so "7" followed by "12" gives
	 * "7@12". The key may itself be a joined list, as when getShownIds passes one in.
	 */
	public void markShown(String key) {
		if(prefs != null){
			String list = prefs.getString("idList", null);
			
			if(list != null){
				list = list + "@"+key;
			}else{
				list = key;
			}
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("idList", list);
			editor.apply();
			
			log("saving idList "+list);
		}
	}
	
	/**
	 * Whichever store holds a list is copied to the other. When both hold one, their union (for
	 * example "3@5" and "5@9" give 3, 5 and 9) is rejoined with "@" and written back to both.
	 * Returns null when neither store holds a list.
	 */
	private String getShownIds(){
			
		String localids = null;
		String id = null;
		if(prefs != null){
			localids = prefs.getString("idList", null);
		}
		
		String trackedids = ClickTracker.load();
		
		if(localids == null && trackedids != null){
			markShown(trackedids);
			return trackedids;
		}else if(localids != null && trackedids == null){
			ClickTracker.save(localids);
			return localids;
		}else if(localids != null && trackedids != null) {
			Set<String> set = QueryEncoder.parseIdSet(localids);
			set.addAll(QueryEncoder.parseIdSet(trackedids));
			String list = "";
			Iterator<String> itr = set.iterator();
			while(itr.hasNext()){
				list = list + itr.next()+"@";
			}
			
			// Drops the trailing "@" that the loop leaves after the last id.
			list = list.substring(0,list.length()-1);
			
			clearPrefs();
			markShown(list);
			ClickTracker.save(list);
			
			return list;
		}
		
		
		return id;
	}
	
	/**
	 * Clears every key in the "promopref" file, not only idList.
	 */
	public void clearPrefs() {
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear().apply();
			log("clearing shared preferences");
		}
	}


	private void logPromo(ClickRequest req) {
		log("DownloadAppId "+req.id);
		log("DownloadURL "+req.downloadUrl);
		log("ImgURL "+req.imgUrl);
		log("DownloadAppPkg "+req.pkg);
		log("Icon url "+req.iconUrl);
		
	}


	/**
	 * Reads the local list only, without merging it with ClickTracker.
	 */
	public String getSavedIdList() {
		String saved = null;
		if(prefs != null){
			saved = prefs.getString("idList", null);
		}
		return saved;
	}
}
