/*
 * Builds a level-select screen and runs the hand-off from it into play. The constructor builds two
 * door groups inside levelGroup, a bar sized from theme atlas rect 7, a full-world overlay actor,
 * and a scroll pane of 35 deep copies of the row template loaded from levelscreen.xml. loadAssets
 * must run after construction: it fetches button textures, sets door, bar and overlay regions, and
 * fills each row with its level number, listener and locked or unlocked region ids. Pressing a
 * level button sets up playScreen for that level and starts the door tween. The tween's listener
 * calls switchScreen and clears the transitioning flag, which blocks presses and goBack while it
 * is set.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.Gdx;
import static com.seltetix.brick.breaker.screens.BrickGame.pixelsPerUnit;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.utils.t;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;

public class LevelScreen implements TouchListener{
	private BrickGame game;
	private SpriteActor bottomBar;
	private SpriteActor overlay;
	public GroupActor levelGroup;
	private GroupActor leftDoor,rightDoor;
	private ArrayList<i> levelStyles;
	/**
	 * Holds the leftDoor centre at index 0 and the rightDoor centre at index 1, recorded once in
	 * createDoors; resetDoors reads both indexes.
	 */
	private ArrayList<com.badlogic.gdx.math.i> doorCenters =new ArrayList<com.badlogic.gdx.math.i>();
	/**
	 * Set by openDoors and cleared only by showLevelsListener; while true, a level button press
	 * returns false and goBack does nothing.
	 */
	private boolean transitioning;
	private GroupActor levelRoot;
	private GroupActor levelPanel;
	private float elapsed;
	/**
	 * Three rows of four region ids, indexed by level set minus one; populateLevelButtons reads
	 * entry 3 for the frame, entry 2 for locked buttons and entry 1 for unlocked buttons.
	 */
	private ArrayList<ArrayList<Integer>> levelIconIds=new ArrayList<ArrayList<Integer>>();
	private com.badlogic.gdx.f.a.a.c scrollPane;
	/**
	 * One listener instance is shared by every level button that populateLevelButtons wires up.
	 */
	b doorListener=new b(){
		
		@Override
		public void b(f event, float x, float y) {	
				game.soundManager.play("sound/door_open.mp3");
				// The level number is parsed from the pressed actor's i() value, the string
				// populateLevelButtons stores; a non-numeric value throws NumberFormatException.
				int id =Integer.parseInt(((SpriteActor)event.e()).i().toString());
				game.playScreen.setLevelNumber(id);			
				game.playScreen.startRound();
				game.playScreen.resetScore();
				game.playScreen.levelChanged=true;
				game.playScreen.startLevel();
				bottomBar.a(false);
				game.levelScreen.footer.a(false);
				levelPanel.a(false);
				// openDoors sets transitioning, so further presses are refused until
				// showLevelsListener clears it.
				openDoors();
		}
		@Override
		public boolean a(f event, float x, float y, int pointer, int button) {
			boolean r=false;
			super.a(event, x, y, pointer, button);
			if(!transitioning){
				if(game.assets.themeIcons.getRegion(10)!=null){
					((SpriteActor)event.e()).setRegion(
							levelStyles.get(1));
					r=true;
				}
			}
			return r;
		}
		@Override
		public void b(f event, float x, float y, int pointer, int button) {
			super.b(event, x, y, pointer, button);
			((SpriteActor)event.e()).setRegion(levelStyles.get(2));
		}
	};
	
	
	/**
	 * Registered only on the right door's tween in openDoors, so it runs once per door opening.
	 */
	a.a.e showLevelsListener=new a.a.e(){
		public void a(int type, a.a.a_2<?> arg1) {
			game.switchScreen(game.playScreen,game.menuScreen);
			game.playScreen.root.a(game.background.C().b-1);
		
			game.menuScreen.panel.a(
					game.background.C().b-2);
			// Clearing the flag here re-enables level button presses and goBack.
			transitioning=false;
			game.menuScreen.panel.a(false);
			game.levelScreen.panel.a(false);
			game.pauseScreen.levelGroup.a(false);
			// The numbered messages are sent only when a listener is registered with the game.
			if(game.getListener()!=null){
				game.getListener().handleMessage(13, false);
				game.getListener().handleMessage(14, true);
			}

		}
	};
	/**
	 * Performs the same resets as overlayFadeListener; hideOverlay uses this one and showOverlay
	 * the other.
	 */
	a.a.e overlayClearListener=new a.a.e(){

		public void a(int type, a.a.a_2<?> arg1) {
			overlay.b(0,0,0,0);
			overlay.a(false);
		}

	};
	a.a.e overlayFadeListener=new a.a.e(){

		public void a(int type, a.a.a_2<?> source) {
			overlay.b(0,0,0,0);
			overlay.a(false);
		}

	};
	public LevelScreen(BrickGame game) {
		this.game=game;
		createDoors();
		createBottomBar();
		createOverlay();
		// The loaded group is a template that is not itself shown; layoutLevels deep-copies it 35
		// times and updateScroll uses its height as the scroll step.
		levelRoot = (GroupActor)new LayoutLoader(Gdx.b.a(),Gdx.b.b(),game.font,game.assets.themeIcons.rects).load("levelscreen.xml");
		levelGroup.b(bottomBar);
		levelGroup.b(overlay);
		// Repeats the bar height and y from createBottomBar, then converts the point to stage
		// coordinates before placing the bar.
		float height;
		float width=game.worldWidth*.7f;
		height=GameUtils.divide(width,game.assets.themeAtlas.getRect(7).width/game.assets.themeAtlas.getRect(7).height);
		
		float x=game.worldWidth/2;
		// Example: worldHeight 16, hudHeight 2 and height 1 give y = 16 - 2 - 0.5 = 13.5 world
		// units.
		float y=(game.worldHeight-game.hudHeight-height/2);
		
		com.badlogic.gdx.math.i stageCoords=stageCoords(x*pixelsPerUnit, y*pixelsPerUnit, bottomBar);
		bottomBar.d(stageCoords.d, stageCoords.e);
		setDoorsVisible(false);
		buildLevelFrames();
		// The bar's k() value is the upper limit that layoutLevels uses for the scroll pane
		// height.
		layoutLevels(bottomBar.k(), levelRoot);
	}
	
	private void createOverlay() {
		float w=game.worldWidth;
		float h=game.worldHeight;
		float x=game.worldWidth/2;
		float y=game.worldHeight/2;
		overlay=new SpriteActor(x*pixelsPerUnit,y*pixelsPerUnit,w*pixelsPerUnit,h*pixelsPerUnit);
		overlay.b(0, 0, 0, 0);
	}

	/**
	 * Only three level sets have rows, so a current level outside 1..3 makes populateLevelButtons
	 * throw IndexOutOfBoundsException.
	 */
	private void buildLevelFrames() {
		levelIconIds.clear();
		ArrayList<Integer> frames=new ArrayList<Integer>();
		frames.add(2);
		frames.add(3);
		frames.add(4);
		frames.add(5);
		levelIconIds.add(frames);
		frames=new ArrayList<Integer>();
		frames.add(10);
		frames.add(11);
		frames.add(12);
		frames.add(13);
		levelIconIds.add(frames);
		frames=new ArrayList<Integer>();
		frames.add(6);
		frames.add(7);
		frames.add(8);
		frames.add(9);
		levelIconIds.add(frames);
	}

	private void openDoors(){
		transitioning=true;
		// Only the right door's tween carries showLevelsListener, so the screen switch runs once
		// even though both doors move.
		a.a.c.a(rightDoor,1,1).b(Gdx.b.a()+rightDoor.l()/2).a(8).a(showLevelsListener).a(game.tweenManager);
		a.a.c.a(leftDoor,1,1).b(-leftDoor.l()/2).a(game.tweenManager);
	}
	
	/**
	 * Puts both doors back at the centres saved by createDoors; levelPanel must already exist, so
	 * this needs the constructor to have finished.
	 */
	public void resetDoors(){
		setDoorsVisible(true);
		leftDoor.d(doorCenters.get(0).d,doorCenters.get(0).e);
		rightDoor.d(doorCenters.get(1).d,doorCenters.get(1).e);
		levelPanel.a(true);
		bottomBar.a(true);
		
	}
	
	public void showOverlay() {
		overlay.a(true);
		// The tween ends in overlayFadeListener, which zeroes the overlay's b values and passes
		// false to its a method.
		a.a.c.b(overlay, 31, 1).b(1f).a(8).a(overlayFadeListener).a(game.tweenManager);
	}

	public void hideOverlay() {
		overlay.a(true);
		a.a.c.a(overlay, 31, 1).b(1f).a(8).a(overlayClearListener).a(game.tweenManager);
		
	}
	
	private void layoutLevels(float y,GroupActor level){
		GroupActor actor;
		// The panel is tall enough for 35 rows; the added 35*0.0f term is zero, so a template
		// height of 100 gives 3500.
		float totalH=(level.m()*35)+35*0.0f;
		
		levelPanel=new GroupActor(Gdx.b.a()/2,0,Gdx.b.a(),totalH);
		com.badlogic.gdx.f.a.a.e styleGroup=new  com.badlogic.gdx.f.a.a.e();
		styleGroup.d(levelPanel);
		scrollPane=new com.badlogic.gdx.f.a.a.c(styleGroup);
		
		scrollPane.b(true, false);
		levelGroup.b(scrollPane);
		
		com.badlogic.gdx.math.i stageCoords=stageCoords(0, 0, scrollPane);
		// The pane height is the bar's k() value minus the pane's own stage y, so the list fills
		// the space up to the bar.
		scrollPane.a(stageCoords.d, stageCoords.e, Gdx.b.a(), y-stageCoords.e);
		// Rows are stacked upward, one template height apart: with a height of 100 the copies get
		// y = 50, 150, ..., 3450, and child 0 has the lowest y.
		float tempY=level.m()/2;
		for(int i=0; i<35; i++){
			actor=level.deepCopy();
			actor.d(levelPanel.l()/2, tempY);
			tempY+=(actor.m()+0.0f);
			levelPanel.b(actor);
		}
	}
	
	/**
	 * Children are walked from last to first and levelId = count - i, so with 35 rows i = 34 gives
	 * level 1 and i = 0 gives level 35. Inside each row, child 4 is the label, child 2 the button
	 * and child 3 the frame.
	 */
	private void populateLevelButtons(){
		int levelSetId=game.levelBuilder.getCurrentLevel();
		t buttons=levelPanel.C();
		GroupActor parent;
		TextActor levelText;
		SpriteActor levelButton;
		SpriteActor levelFrame;
		for (int i=buttons.b-1;i>=0;i--) {
			int levelId=buttons.b-i;
			parent=(GroupActor)buttons.a(i);
			levelText=((TextActor)parent.b(4));
				levelText.a("Level "+levelId);
			levelButton=(SpriteActor) parent.b(2);
			levelButton.a(""+levelId);
			levelButton.a(doorListener);
			
			levelFrame=(SpriteActor) parent.b(3);
			levelFrame.a(""+levelId);
			// The frame always gets entry 3 of the set's row; only the button region depends on
			// the lock state.
			levelFrame.regionId=levelIconIds.get(levelSetId-1).get(3);
			if(game.levelSet.isLevelLocked(levelSetId,levelId)){
				levelFrame.a(true);
				levelButton.a(com.badlogic.gdx.f.a.i.disabled);
				//Provide disabled texture
				levelButton.regionId=levelIconIds.get(levelSetId-1).get(2);
			}
			else{
				levelButton.a(com.badlogic.gdx.f.a.i.enabled);
				levelFrame.a(false);
				//Provide enabled texture
				levelButton.regionId=levelIconIds.get(levelSetId-1).get(1);
			}
		}
	}
	/**
	 * Scrolls by the first locked level. Index i (zero-based) at 3 or above gives template height
	 * × (i - 2); for example level 6 locked (i = 5) with height 100 gives 300. An earlier lock, or
	 * no lock at all, gives minus one template height.
	 */
	private void updateScroll(int levelSetId){
		
		Boolean hasQualifier=false;
		for(int i=0; i<35; i++){
			if(game.levelSet.isLevelLocked(levelSetId, i+1)){
				hasQualifier=true;
				if(i>=3){
					scrollPane.o(levelRoot.m()*(i-2));
				}else{
					scrollPane.o(-levelRoot.m());
				}
				break;
			}
		}
		if(!hasQualifier){
			scrollPane.o(-levelRoot.m());
		}
	}
	
	/**
	 * Adds the subject's j() and k() to x and y, passes the new vector to the subject's a method
	 * and returns what that returns.
	 */
	public com.badlogic.gdx.math.i stageCoords(float x,float y,com.badlogic.gdx.f.a.b_2 subject){
		com.badlogic.gdx.math.i c=new com.badlogic.gdx.math.i(subject.j()+x,subject.k()+y);
		return subject.a(c);
		
	}
	
	/**
	 * The layout depends on whether groupHeight, GameUtils.divide(worldWidth, .625f), exceeds
	 * worldHeight. In the first branch the group keeps that height and the doors are raised by
	 * half the excess: worldHeight 14 and groupHeight 16 give y = 7 + 1 = 8. In the second branch
	 * both doors take the full worldHeight, their widths are derived from atlas rects 1 and 2, and
	 * the right door is shifted by the group width minus worldWidth.
	 */
	private void createDoors(){
		//Scale components to a percentage of the world width
		float desiredDoorWidth=game.worldWidth*.47f;
		float scaledHeightL=GameUtils.divide(desiredDoorWidth, game.assets.homeBgAtlas.getRect(1).width/game.assets.homeBgAtlas.getRect(1).height);
		float desiredDoorWidthR=game.worldWidth*.605f;
		float scaledHeightR=GameUtils.divide(desiredDoorWidthR, game.assets.homeBgAtlas.getRect(2).width/game.assets.homeBgAtlas.getRect(2).height);
		
		float desiredDoorHeight=game.worldWidth;
		float groupHeight=GameUtils.divide(desiredDoorHeight, .625f);
	
		//Create container for the two doors and determine center of door group
		float x=game.worldWidth/2;
		float y=game.worldHeight/2;
		if(groupHeight>game.worldHeight){
			
			levelGroup=new GroupActor(x*pixelsPerUnit,y*pixelsPerUnit,desiredDoorHeight*pixelsPerUnit,groupHeight*pixelsPerUnit);
		
			y=game.worldHeight/2;
			y+=(groupHeight-game.worldHeight)/2;
			// The left door is 47% of the world width with x at half its width; the right door is
			// 60.5% with x at worldWidth minus half its width.
			float actorX=desiredDoorWidth/2*pixelsPerUnit;
			float actorY=y*pixelsPerUnit;
			float actorWidth=desiredDoorWidth*pixelsPerUnit;
			float actorHeight=scaledHeightL*pixelsPerUnit;
			leftDoor=new GroupActor(actorX,actorY,actorWidth,actorHeight );
			
			actorX=(game.worldWidth-desiredDoorWidthR/2)*pixelsPerUnit;
			actorY=y*pixelsPerUnit;
			actorWidth=desiredDoorWidthR*pixelsPerUnit;
			actorHeight=scaledHeightR*pixelsPerUnit;
			rightDoor=new GroupActor(actorX,actorY,actorWidth,actorHeight);
		}else{
			float zheight=game.worldHeight;
			float scaledWidthL=GameUtils.multiply(zheight, game.assets.homeBgAtlas.getRect(1).width/game.assets.homeBgAtlas.getRect(1).height);
			float scaledWidthR=GameUtils.multiply(zheight, game.assets.homeBgAtlas.getRect(2).width/game.assets.homeBgAtlas.getRect(2).height);
			float width=game.worldHeight*.625f;
			x=game.worldWidth/2;
			y=game.worldHeight/2;
			float actorX=x*pixelsPerUnit;
			float actorY=zheight/2*pixelsPerUnit;
			float actorWidth=width*pixelsPerUnit;
			float actorHeight=zheight*pixelsPerUnit;
			levelGroup=new GroupActor(actorX,actorY,actorWidth,actorHeight);
			
			y=game.worldHeight/2;
			actorX=scaledWidthL/2*pixelsPerUnit;
			actorY=y*pixelsPerUnit;
			actorWidth=scaledWidthL*pixelsPerUnit;
			actorHeight=zheight*pixelsPerUnit;
			leftDoor=new GroupActor(actorX,actorY,actorWidth,actorHeight );
			
			y=game.worldHeight/2;
			float offset=(width-game.worldWidth);
			actorX=(game.worldWidth-scaledWidthR/2+offset)*pixelsPerUnit;
			actorY=y*pixelsPerUnit;
			actorWidth=scaledWidthR*pixelsPerUnit;
			actorHeight=zheight*pixelsPerUnit;
			rightDoor=new GroupActor(actorX,actorY,actorWidth,actorHeight);
		}
		game.background.b(levelGroup);
		levelGroup.b(leftDoor);
		levelGroup.b(rightDoor);
		levelGroup.a(com.badlogic.gdx.graphics.b.c);
		// Centres are j()/k() plus half of l()/m(); resetDoors restores the doors to these points.
		doorCenters.add(new com.badlogic.gdx.math.i(leftDoor.j()+leftDoor.l()/2,leftDoor.k()+leftDoor.m()/2));
		doorCenters.add(new com.badlogic.gdx.math.i(rightDoor.j()+rightDoor.l()/2,rightDoor.k()+rightDoor.m()/2));
		
	}
	
	private void createBottomBar(){

		float height;
		float width=game.worldWidth*.7f;
		// Height follows the aspect ratio of theme atlas rect 7 at 70% of the world width; all
		// values are in world units until they are scaled by pixelsPerUnit below.
		height=GameUtils.divide(width,game.assets.themeAtlas.getRect(7).width/game.assets.themeAtlas.getRect(7).height);
		
		float x=game.worldWidth/2;
		float y=(game.worldHeight-game.hudHeight-height/2);
		x*=pixelsPerUnit;
		y*=pixelsPerUnit;
		width*=pixelsPerUnit;
		height*=pixelsPerUnit;
		bottomBar=new SpriteActor(x,y,width,height);
	
	}
	public void update(float delta) {
		// elapsed goes back to zero once it passes DOOR_ANIMATION_INTERVAL (12).
		elapsed+=delta;
		if(elapsed>DOOR_ANIMATION_INTERVAL){
			elapsed=0;
		}
	}
	public void render(float delta) {
		game.stage.a();
	}
	public void loadAssets() {
		// levelStyles must be loaded before any button press. populateLevelButtons assigns
		// regionId values before resolveRegions reads them over the panel.
		loadLevelStyles();
		leftDoor.setRegion(game.assets.homeBgAtlas.getRegion(1));
		rightDoor.setRegion(game.assets.homeBgAtlas.getRegion(2));
		bottomBar.setRegion(game.assets.themeIcons.getRegion(1));
		populateLevelButtons();
		levelPanel.resolveRegions(game.assets.themeIcons.regions);
		
		setDoorsVisible(true);
		overlay.setRegion(game.assets.themeIcons.getRegion(14));
		
	}

	public void revealLevels() {
		scrollPane.d(0, levelPanel.m(), Gdx.b.a(), Gdx.b.b());
		levelPanel.a(false);
		// AnonymousRevealListener passes true to levelPanel.a when it gets type 2 and calls
		// updateScroll for the current level set on type 8.
		a.a.c.b(levelPanel, 13, 2).a(10).a(new AnonymousRevealListener(this)).a(0.1f, .1f).a(game.tweenManager);
	}

	
	public void goBack() {
		// Has no effect while the doors are opening. Otherwise it switches to pauseScreen, plays
		// the close sound and starts hideOverlay.
		if(!transitioning){
		game.switchScreen(game.levelScreen,game.pauseScreen);
		game.levelScreen.panel.a(
				game.background.C().b-1);
		levelGroup.a(
				game.background.C().b-2);
		
		game.levelScreen.retractPanels();
		game.soundManager.play("sound/door_close.mp3");
		hideOverlay();
		}
	}

	public void dispose() {

	}

	@Override
	public void onTouchDown(float x, float y) {

	}

	@Override
	public void onTouchDrag(float x, float y) {
		
	}

	@Override
	public void onTouchUp(float x, float y) {

	}
	private void setDoorsVisible(boolean b){
		levelGroup.a(b);
	}
	
	private static final int DOOR_ANIMATION_INTERVAL=12;
	

	public void loadLevelStyles() {
		levelStyles=game.levelBuilder.getLevelButtonTextures();
	}
	
	private class AnonymousRevealListener implements
		a.a.e {
		/**
		 * Keeps its own screen reference for levelPanel and updateScroll but reads game through
		 * the enclosing LevelScreen.
		 */
		LevelScreen screen;
		public AnonymousRevealListener(LevelScreen screen) {
			this.screen = screen;		
		}
		
		public void a(int type, a.a.a_2<?> aTween) {
			// 8: tween complete, 2: tween start
			if(type==8){
				screen.updateScroll(game.levelBuilder.getCurrentLevel());
			}else if(type==2){
				screen.levelPanel.a(true);
			}
		}
	}
	
	
}
