/*
 * Shows the loading layout from loading.xml with a spinning ring (actor 9) and a title tween
 * (actor 3), and animates a percent label (actor 6) toward values queued by enqueueProgress.
 * update takes one queued value at a time and counts the label up to it over easeDuration seconds,
 * then passes the reached value to game.changeState. The first value, 10, is queued when the title
 * tween reports type 8. When the shown value reaches targetProgress, it calls switchScreen with
 * the menu and level screens and sends the listener its messages.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.Texture;
import com.seltetix.brick.breaker.atlas.LevelAssets;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

public class LoadingScreen implements TouchListener{
	
	private BrickGame game;
	private com.badlogic.gdx.f.a.b_2 loadingGroup;
	private c font;
	private String progressText;
	private LayoutLoader stageBuilder;
	private TextActor percentLabel;
	/**
	 * A first-in, first-out list of absolute percent values, not increments; update removes the
	 * head only when no animation is running.
	 */
	private Vector<Integer> pendingProgress=new Vector<Integer>();
	private final int maxLevels=6;
	private final int progressStep=9;
	private final int frameCount=3;
	private final int spinnerFrames=2;
	int progress=0;	
	private boolean animating=false;
	private float stepSize=0;
	ArrayList<Integer> targets=new ArrayList<Integer>();
	/**
	 * Each step takes this long whatever its size, because elapsedTime grows by stepSize /
	 * easeDuration per second; a step of 10 grows at about 14.3 per second and ends after 0.7 s.
	 */
	float easeDuration=0.7f;
	private int targetProgress=100;
	private int displayedProgress=0;
	float elapsedTime=0;
	public LoadingScreen(BrickGame game) {
		this.game=game;
		font=new c(Gdx.e.b("font/sans_serif.fnt"));
		font.e().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buildScene();
		percentLabel=(TextActor)stageBuilder.actorsById.get(6);
		percentLabel.a("0%");
		
	}
	private void buildScene(){
		LinkedHashMap<Integer,LevelAssets> stageStyles=game.assets.loadingAtlas.rects;
		stageBuilder=new LayoutLoader(Gdx.b.a(),Gdx.b.b(),font,stageStyles);
		loadingGroup=stageBuilder.load("loading.xml");
		game.stage.b(loadingGroup);
		animateTitle();
		com.badlogic.gdx.f.a.b_2 ring=stageBuilder.actorsById.get(9);
		ring.c(ring.l(), ring.m()/2);
		animateSpinner();
		
		
		
	}
	private void animateSpinner(){
		a.a.c
		.b(stageBuilder.actorsById.get(9), 21, 1)
		.b(360f)
		.a(-1,0)
		.a(a.a.a.d.a)
		.a(game.tweenManager);
	}
	private void animateTitle(){
		a.a.c t=a.a.c
		.b(stageBuilder.actorsById.get(3),13, 2.5f)
		.a(.1f,.1f)
		.a(a.a.a.c.b);
		t.a(
				new a.a.e() {
					
					
					public void a(int type, a.a.a_2<?> source) {
						if(type==8){
							enqueueProgress(10);
						}
					}
				});
			t.a(game.tweenManager);
			
	}
	public void showStage(){
		stageBuilder.applyRegions(game.assets.loadingAtlas.regions);
	}
	public void update(float delta) {
		// A new target starts only after the previous one finished, so queued values play in
		// order.
		if(pendingProgress.size()!=0&&!animating){
			int newProgress=pendingProgress.get(0);
			pendingProgress.remove(0);
			stepSize=newProgress-displayedProgress;
			animating=true;
			elapsedTime=0;		
		}
		if(animating){
			updateProgress(delta);		
		}
	
	}
	private void updateProgress(float delta){
		elapsedTime+=(stepSize/easeDuration)*delta;
		// Between targets the label shows the truncated midpoint; from 10 toward 40 (step 30),
		// after 0.35 s elapsedTime is 15 and the label reads "25%".
		if(elapsedTime<stepSize){
			progressText=""+(int)(displayedProgress+elapsedTime);	
		}
		else{
			animating=false;
			displayedProgress+=stepSize;
			progressText=""+displayedProgress;
			game.changeState(displayedProgress);
		}
		
		percentLabel.a(progressText+"%");
		// This check runs only while a step animates, so the screen switch fires on the frame the
		// step reaching 100 ends.
		if(displayedProgress>=targetProgress){
			game.switchScreen(game.menuScreen,game.levelScreen);
			game.menuScreen.panel.a(
					1);
			game.levelScreen.panel.a(
					0);
			loadingGroup.a(false);
			loadingGroup.a();
			if(game.getListener()!=null){
			game.getListener().handleMessage(1, null);
			game.getListener().handleMessage(15, true);
			game.getListener().handleMessage(19, null);
			game.getListener().handleMessage(18, null);}
		}
	}

	/**
	 * Sets font to null after releasing it, so a second call does nothing.
	 */
	void disposeFont() {
		if (font != null) {
			font.c();
			font = null;
		}
	}
	public void render(float delta) {
		game.stage.a();
	}
	public void enqueueProgress(int progress){
		pendingProgress.add(progress);
	}
	@Override
	public void onTouchDown(float x, float y) {}
	@Override
	public void onTouchDrag(float x, float y) {}
	@Override
	public void onTouchUp(float x, float y) {}
	

}
