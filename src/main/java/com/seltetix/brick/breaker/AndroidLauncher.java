/*
 * Hosts the brick-breaker game inside an Android activity and stacks native overlays above the
 * game view in one RelativeLayout: a promo strip, a banner, an ad container and a plus button. The
 * game talks to this class through handleMessage using integer codes. Each request is reposted to
 * the UI thread and dispatched to show or hide overlays, show interstitials, submit or load
 * leaderboard scores, share, open store pages or schedule a review prompt. onCreate must read the
 * screen size before it sizes buttons. Leaderboard requests made before sign-in wait in
 * pendingAction until the x_ callback completes them. Interstitials are limited to one per 60
 * seconds; otherwise chartboostHandler is tried, then the promo dialog.
 */
package com.seltetix.brick.breaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.a.a.a_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.common.api.h;
import com.google.android.gms.games.c.m;
import com.seltetix.brick.breaker.data.AppPrefs;
import com.seltetix.brick.breaker.data.ScoreDatabase;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.brick.breaker.board.GameFlags;
import com.seltetix.brick.breaker.levels.GamePrefs;
import com.seltetix.brick.breaker.util.AdsHelper;
import com.seltetix.brick.breaker.util.ChartboostHandler;
import com.seltetix.brick.breaker.util.DeviceUtil;
import com.seltetix.brick.breaker.util.MemoryInfo;
import com.seltetix.brick.breaker.util.PublisherPageOpener;
import com.seltetix.brick.breaker.util.StoreOpener;
import com.seltetix.imageloader.DisplayCallback;
import com.seltetix.imageloader.ImageLoader;
import com.seltetix.c.b.ClickRequest;
import com.seltetix.engine.bridge.messaging.MessageHandler;
import com.seltetix.promo.PromoListener;
import com.seltetix.promo.PromoManager;

/**
 * Each callback here that touches views reposts its work with runOnUiThread before changing any
 * view.
 */
public class AndroidLauncher extends a_2 implements PromoListener,
        MessageHandler, DisplayCallback {


    private ImageLoader imageLoader;
    private PromoManager storeManager;
    private RelativeLayout bannerLayout;
    private RelativeLayout adContainer;
    private RelativeLayout rootLayout;
    private HorizontalScrollView storeScrollView;
    private BrickGame gameView;
    private f interstitialAd;
    public ChartboostHandler chartboostHandler;
    private ScoreDatabase database;
    /**
     * Set at the end of onCreate and again each time an interstitial is shown; isAdTimerExpired
     * measures the 60-second gap from this value.
     */
    private long startTime;
    private boolean analyticsEnabled = false;
    private com.google.android.gms.plus.d plusButton;
    /**
     * promptShown and promptPending work as a pair: a review request that arrives while the window
     * lacks focus is run once, later, from onWindowFocusChanged.
     */
    private boolean promptShown = false;
    private boolean promptPending = false;
    /**
     * 0 means nothing is waiting; 1 means the leaderboard should open once x_ reports sign-in.
     */
    private int pendingAction = 0;
    private AppPrefs reviewPrompter;
    private int screenWidth;
    private int screenHeight;
    /**
     * One pixel size shared by the game's buttons, the ad container height and the plus button
     * padding.
     */
    private int buttonSize;
    /**
     * Each promo ImageView carries the ClickRequest set as its tag in onPromosReady; a click
     * passes that request to the promo manager's click handler.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             AndroidLauncher.this.storeManager.clickHandler
                    .handleClick((ClickRequest) v.getTag(), AndroidLauncher.this,
                            AndroidLauncher.this.storeManager);
            Toast.makeText(AndroidLauncher.this,
                    "Please wait... opening store ", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Builds a new object on every call instead of reusing the old one, gives it the ad unit id
     * from resources, starts a request and attaches a listener. When the listener's c() callback
     * fires, this method runs again, so a fresh load is already under way for the next showing.
     */
    public void loadInterstitialAd() {
        String interstitialAdId = getString(R.string.interstitial_ad_id);
        interstitialAd = new f(this);
        interstitialAd.a(interstitialAdId);
        com.google.android.gms.ads.c adRequest = new com.google.android.gms.ads.c.a_2().a();
        interstitialAd.a(adRequest);
        com.google.android.gms.ads.a_2 adListener = new com.google.android.gms.ads.a_2() {

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
            }

            @Override
            public void c() {
                super.c();
                Log.e("onAdClosed", "admob interestitial onAdClosed");
                // Rebuilding here leaves interstitialAd holding a newly loading object rather than
                // the one just used.
                AndroidLauncher.this.loadInterstitialAd();
            }
        };
        interstitialAd.a(adListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        com.badlogic.gdx.backends.android.c gdxConfig = new com.badlogic.gdx.backends.android.c();
        gdxConfig.h = false;
        rootLayout = new RelativeLayout(this);
        rootLayout.setKeepScreenOn(true);
        // Must run before buttonSize and initStore are set up, because both read screenWidth and
        // screenHeight.
        setupState();
        // Uses 50 dp on narrow screens and 90 dp when screenWidth is at least 600 pixels, converts
        // that to pixels and adds 2.
        buttonSize = (int) (DeviceUtil.dpToPx(screenWidth>=600?90:50, this) + 2);
        gameView = new BrickGame();
        reviewPrompter = new AppPrefs(this);
        gameView.setButtonSize(buttonSize);
        // From here on the game can post requests to handleMessage.
        gameView.setMessageHandler(this);
        gameView.level = MemoryInfo.from(this).level;
        // The game view is added to rootLayout first, so every overlay added later draws above it.
        View gameViewHolder = a(gameView, gdxConfig);
        rootLayout.addView(gameViewHolder);
        setContentView(rootLayout);
        imageLoader = new ImageLoader(this);
        imageLoader.setCallback(this);
        initStore();
        // attachAdContainer and addPlusButton both size themselves from buttonSize, which is
        // already set above.
        attachAdContainer(rootLayout);
        loadInterstitialAd();
        chartboostHandler = new ChartboostHandler(this);
        // FlurryAgent is initialised only on API 10 and above; analyticsEnabled records that, so
        // onStart and onStop skip session calls otherwise.
        if (Build.VERSION.SDK_INT >= 10) {
            FlurryAgent.init(this, getString(com.seltetix.brick.breaker.R.string.flurry));
            analyticsEnabled = true;
        }
        addPlusButton();
        // Starts the 60-second window that must pass before the first interstitial may show.
        startTime = System.currentTimeMillis();
    }

    /**
     * Places the button in a padded box anchored to the bottom and to the end of the root layout,
     * or to the right where end alignment is unsupported.
     */
    private void addPlusButton(){
        RelativeLayout plusLayout = new RelativeLayout(this);
        // For example, a buttonSize of 102 gives padding of 20 on each side.
        int padding = buttonSize / 5;
        plusLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        plusLayout.setGravity(Gravity.CENTER);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (DeviceUtil.supportsEndAlignment()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        plusButton = new com.google.android.gms.plus.d(this);
        plusButton.setSize(2);
        plusLayout.addView(plusButton);
        plusLayout.setBackgroundResource(R.drawable.square);
        rootLayout.addView(plusLayout, layoutParams);
    }

    /**
     * The mode comes from the first true flag in this order: vibrationEnabled gives 1, debugMode
     * 2, paused 3, and none gives 4. With only debugMode and paused true, the mode is 2.
     */
    private void initStore() {
        storeManager = PromoManager.getInstance();
        storeManager.setListener(this);
        int mode;
        if (GameFlags.vibrationEnabled) {
            mode = 1;
        } else if (GameFlags.debugMode) {
            mode = 2;
        } else if (GameFlags.paused) {
            mode = 3;
        } else {
            mode = 4;
        }
        storeManager.init(this, mode, screenWidth, screenHeight);

    }

    private void attachAdContainer(RelativeLayout layout) {
        createAdContainer(layout);
    }

    /**
     * A full-width strip buttonSize tall that stays hidden until message 14 shows it.
     */
    private void createAdContainer(RelativeLayout layout) {
        adContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, buttonSize);
        adContainer.setGravity(Gravity.CENTER);
        layout.addView(adContainer, layoutParams);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Runs for message 4; data must be a Float or the cast throws. The layout height is
     * screenHeight minus the truncated value of 2.35·screenHeight/density. For example,
     * screenHeight 1000 and density 5.0 give 470, so the layout is 530 tall.
     */
    private void addBannerLayout(Object message) {
        float density = ((Float) message).floatValue();

        double bannerHeight1 = (2.35 * screenHeight) / density;
        int bannerHeight = (int) bannerHeight1;
        bannerLayout = new RelativeLayout(AndroidLauncher.this);
        bannerLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight
                - bannerHeight);
        rootLayout.addView(bannerLayout, bannerLayoutParams);
        RelativeLayout adViewResizeHolder = new RelativeLayout(
                AndroidLauncher.this);
        RelativeLayout.LayoutParams bannerResizeHolderParams = new RelativeLayout.LayoutParams(
                200, 200);
        adViewResizeHolder.setLayoutParams(bannerResizeHolderParams);
        bannerLayout.addView(adViewResizeHolder);
        // Hidden until message 5 makes it visible.
        bannerLayout.setVisibility(View.GONE);
        AdsHelper.attachBanner(AndroidLauncher.this, bannerLayout);

    }


    private void setupState() {
        readScreenSize();
        database = new ScoreDatabase(this);
    }

    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public Object handleMessage(final int what, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(what, data);

            }
        });

        return data;
    }

    private void dispatchMessage(int what, Object data) {
        // Requests posted by the game through handleMessage.
        switch (what) {
            // Cases 5, 13, 14 and 15 expect a Boolean and ignore the request while the target view
            // does not exist yet.
            case 5:
                if (bannerLayout != null) {
                    boolean show = ((Boolean) data).booleanValue();
                    if (show) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 4:
                addBannerLayout(data);
                break;
            case 13:
                if (storeScrollView != null) {
                    boolean show = ((Boolean) data).booleanValue();
                    if (show) {
                        storeScrollView.setVisibility(View.VISIBLE);
                    } else {
                        storeScrollView.setVisibility(View.GONE);
                    }
                }
                break;
            case 8:
                showInterstitialAd();
                break;
            case 15:
                if (plusButton != null) {
                    boolean show = ((Boolean) data).booleanValue();
                    if (show) {
                        plusButton.setVisibility(View.VISIBLE);
                    } else {
                        plusButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 14:
                    if (adContainer != null) {
                        boolean show = ((Boolean) data).booleanValue();
                        if (show) {
                            adContainer.setVisibility(View.VISIBLE);
                        } else {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
            case 17:
                // data must be an Integer for this case.
                submitScore(((Integer) data).intValue());
                break;
            case 16:
                showLeaderboard();
                break;
            case 9:
                shareGame();
                break;
            case 10:
                PublisherPageOpener.open(this);
                break;
            case 19:
                // Passes the current value of r() to the game.
                gameView.setSignedIn(r());
                break;
            case 11:
                   StoreOpener.open(this);
                    break;
            case 1:
                // After 3 seconds, the prompt runs only if the window has focus; otherwise it is
                // marked pending so that onWindowFocusChanged runs it once focus returns.
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(hasWindowFocus()){
                            promptShown = true;
                            promptPending = false;
                            promptReviewIfDue();
                        }else{
                            promptPending = true;
                            promptShown = false;
                        }

                    }
                }, 3000);

                break;
            case 18:
                loadTopScore();
                break;
            default:
                break;
        }
    }

    private boolean isAdTimerExpired() {
        // Counts whole seconds, truncated, so 59.9 seconds counts as 59 and the method returns
        // false.
        int secsPassedFromStart = (int) ((System.currentTimeMillis() - startTime) / 1000);
        Log.e("Ad Timer ", secsPassedFromStart + "seconds passed");
        if (secsPassedFromStart >= 60) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a plain-text share intent with a fixed message and a store link, then starts it; any
     * exception is caught and ignored.
     */
    private void shareGame() {
        try {
            Intent shareIntent = new com.google.android.gms.plus.f.a_2(this).a("text/plain")
                    .a((CharSequence) "Check out this great game.")
                    .a(Uri.parse("https://play.google.com/store/apps/details?id=com.example.brick.breaker"))
                    .a();
            startActivityForResult(shareIntent, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Gives the game its top score, or -1L whenever there is nothing to read: r() is false, the
     * callback gets a null result, or the result holds no score.
     */
    private void loadTopScore() {
        if (r()) {
            com.google.android.gms.games.b_2.j.b(q(),
                    getString(R.string.leaderboard_top_score),
                    2,
                    0).a(new h<m.b>() {

                @Override
                public void a(m.b result) {
                    if (result != null) {
                        com.google.android.gms.games.c.e score = result.c();
                        if (score != null) {
                            gameView.setTopScore(score.b());
                        } else {
                            gameView.setTopScore(-1L);
                        }
                    } else {
                        gameView.setTopScore(-1L);
                    }

                }
            });
        } else {
            gameView.setTopScore(-1L);
        }
    }

    /**
     * Does nothing once the review is done. Otherwise it counts calls in launchCount and shows the
     * prompt when the stored count has reached 3, then stores 1. Stored values go 1 to 2, 2 to 3,
     * then 3 shows the prompt and stores 1, so after the first prompt one appears on every third
     * call.
     */
    private void promptReviewIfDue() {
        boolean reviewDone = reviewPrompter.isReviewDone();
        if (!reviewDone) {
            int launchCount = this.reviewPrompter.getLaunchCount();
            if (launchCount >= 3) {
                showRatePrompt();
                launchCount = 0;
            }
            launchCount++;
            this.reviewPrompter.setLaunchCount(launchCount);
        }

    }

    /**
     * Calls b() and restarts startTime only when interstitialAd exists, its a() returns true and
     * 60 seconds have passed; every other case falls through to ensureAdShown.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.a()) {
            if (isAdTimerExpired()) {
                startTime = System.currentTimeMillis();
                interstitialAd.b();
            } else {
                ensureAdShown();
            }
        } else {
            ensureAdShown();
        }
    }

    private void ensureAdShown() {

        // Starts a new load if the current ad is not ready, then tries chartboostHandler, and only
        // when that shows nothing does it try the promo ad.
        if (interstitialAd != null && !interstitialAd.a()) {
            loadInterstitialAd();
        }
        if (!chartboostHandler.showInterstitial()) {
            showStore();
        }
    }

    private void showStore() {
        if (storeManager.isReady()) {
            storeManager.showDialog(this);
        }
    }

    /**
     * Releases the database, promo manager and image loader; the null checks skip any object that
     * was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
        if (storeManager != null) {
            storeManager.destroy();
        }
        if (imageLoader != null) {
            imageLoader.shutdown();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (analyticsEnabled && DeviceUtil.isAnalyticsSupported()) {
            FlurryAgent.onEndSession(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (analyticsEnabled && DeviceUtil.isAnalyticsSupported()) {
            FlurryAgent.onStartSession(this);
        }
        com.chartboost.sdk.a_2.b(this);
        com.chartboost.sdk.a_2.c("Game Over");

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.chartboost.sdk.a_2.e(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.chartboost.sdk.a_2.d(this);
        if (plusButton != null) {
            plusButton.a("https://market.android.com/details?id=com.example.brick.breaker", 0);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the deferred prompt once. The flags flip afterwards, so later focus changes do
        // nothing until case 1 sets promptPending again.
        if (hasFocus && promptPending && !promptShown) {
            promptReviewIfDue();
            promptShown = true;
            promptPending = false;
        }
    }

    /**
     * The positive button opens the store and marks the review done. The negative button only
     * closes the dialog, so counting continues. The neutral button marks the review done without
     * opening the store. Once the review is done, promptReviewIfDue stops prompting.
     */
    private void showRatePrompt() {
        Resources resources = getResources();
        String title = resources.getString(R.string.title);
        String message = resources.getString(R.string.reviewMessage);
        String rate = resources.getString(R.string.review);
        String later = resources.getString(R.string.buttonLater);
        String never = resources.getString(R.string.buttonNever);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Drawable icon = DeviceUtil.getDrawable(
                resources, R.mipmap.ic_launcher);
        // The icon is set only when the launcher drawable could be loaded.
        if (icon != null) {
            builder.setIcon(icon);
        }

        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(rate,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                StoreOpener.open(AndroidLauncher.this);
                                reviewPrompter.setReviewDone();
                            }
                        })
                .setNegativeButton(later,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        })
                .setNeutralButton(never,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                reviewPrompter.setReviewDone();
                                dialog.cancel();
                            }
                        });
        AlertDialog promptDlg = builder.create();
        promptDlg.show();
    }

    @Override
    public void onBitmapReady() {
    }

    /**
     * Builds the horizontal promo strip on the UI thread. The strip is 0.14453125 of screenHeight
     * tall, each square icon is 90% of that, and each icon's left margin is a fifth of its size.
     * For screenHeight 1024 that gives a strip of 148, icons of 133 and margins of 26.
     */
    @Override
    public void onPromosReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int height = (int) (0.14453125F * screenHeight);
                storeScrollView = new HorizontalScrollView(AndroidLauncher.this);
                storeScrollView.setHorizontalScrollBarEnabled(false);
                RelativeLayout.LayoutParams storeScrollViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                storeScrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams params = storeScrollViewParams;
                storeScrollView.setLayoutParams(params);
                LinearLayout promoListLayout = new LinearLayout(AndroidLauncher.this);
                promoListLayout.setGravity(Gravity.CENTER_VERTICAL);
                int listSize = AndroidLauncher.this.storeManager.promos.size();
                promoListLayout.setOrientation(LinearLayout.HORIZONTAL);
                double imageSize1 = height * .9f;
                int imageSize = (int) imageSize1;
                int imageMarginLeft = imageSize / 5;
                for (int i = 0; i < listSize; i++) {
                    ImageView storeItem = new ImageView(AndroidLauncher.this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);

                    layoutParams.leftMargin = imageMarginLeft;
                    storeItem.setClickable(true);
                    storeItem.setOnClickListener(itemClickListener);
                    storeItem.setLayoutParams(layoutParams);
                    storeItem.setScaleType(ImageView.ScaleType.FIT_XY);
                    ClickRequest storeItemRequest = AndroidLauncher.this.storeManager.promos.get(i);
                    storeItem.setTag(storeItemRequest);
                    // Each icon stays hidden until onImageLoaded receives its bitmap.
                    storeItem.setVisibility(View.GONE);
                    imageLoader.load(storeItemRequest.iconUrl, storeItem);
                    promoListLayout.addView(storeItem);
                }
                storeScrollView.addView(promoListLayout);
                rootLayout.addView(storeScrollView);
                PromoManager.log("Size " + AndroidLauncher.this.storeManager.promos.size() + "hhh " + height);
                // The strip starts hidden when the active screen is a GameScreen.
                if (gameView.getActiveScreen() instanceof GameScreen) {
                    storeScrollView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A null bitmap schedules another load of the same URL into the same view after 5 seconds.
     * That load calls back here again, so retries continue until a bitmap arrives.
     */
    @Override
    public void onImageLoaded(final ImageView view, final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidLauncher.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is the ClickRequest set in onPromosReady; it supplies the URL
                        // for a retry and the package for the log.
                        final ClickRequest retryRequest = (ClickRequest) view.getTag();
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                            view.setVisibility(View.VISIBLE);
                            PromoManager.log("Successfully downloaded icon " + retryRequest.pkg);
                        } else {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PromoManager.log("Re Downloading Icon " + retryRequest.iconUrl);
                                    imageLoader.load(retryRequest.iconUrl, view);
                                }
                            }, 5 * 1000);
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears any waiting leaderboard request and tells the game it is not signed in.
     */
    @Override
    public void w_() {
        pendingAction = 0;
        gameView.setSignedIn(false);
    }

    /**
     * Tells the game it is signed in and runs the action left by showLeaderboard. For 1, it
     * submits the stored best score, refreshes the top score and opens the leaderboard with
     * request code 50001. pendingAction is cleared afterwards, so the action runs only once.
     */
    @Override
    public void x_() {
        gameView.setSignedIn(true);
        switch (this.pendingAction) {
            case 1:
                submitScore(GamePrefs.getInstance().getBestScore());
                loadTopScore();
                startActivityForResult(com.google.android.gms.games.b_2.j.a(q(), getString(R.string.leaderboard_top_score)), 50001);
                break;
        }
        this.pendingAction = 0;

    }

    private void submitScore(int score) {
        // Nothing is submitted when r() is false or the score is 0.
        if (r() && score != 0) {
            com.google.android.gms.games.b_2.j.a(q(), getString(R.string.leaderboard_top_score), score);
        }
    }

    /**
     * When r() is false, the request waits in pendingAction and s() is called; x_ finishes the
     * request later.
     */
    public void showLeaderboard() {
        if (r()) {
            startActivityForResult(com.google.android.gms.games.b_2.j.a(q(),
                    getString(R.string.leaderboard_top_score)), 50001);
        } else {
            pendingAction = 1;
            s();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A response of 10001 to request 50001 calls p() instead of the default handling; every
        // other result goes to the superclass.
        if (responseCode == 10001 && requestCode == 50001) {
            p();
        } else {
            super.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed when chartboostHandler reports that it handled it.
        if (chartboostHandler != null && chartboostHandler.onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }
}
