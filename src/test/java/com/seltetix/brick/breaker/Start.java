/*
 * Prints rather than asserts. It serves two promotions from a local stub server, launches the
 * launcher pointed at that server, and waits until PauseDialog is on top plus 120 frames. It then
 * lists the visible game actors with their ids and the visible Android view tree with sizes. The
 * server address goes into a system property before the Driver is built, and Driver(false) leaves
 * that property as it is.
 */
package com.seltetix.brick.breaker;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.stubs.PromoServer;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: AndroidLauncher under Robolectric, run until the main menu is up, then what shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        PromoServer server = new PromoServer().addPromotion(1, "com.example.one")
                .addPromotion(2, "com.example.two").start();
        System.setProperty("promo.url", server.url());
        Driver driver = new Driver(false);
        driver.untilTop(PauseDialog.class);
        // 120 frames of 16 ms, about 2 s of fake time, run before anything is printed.
        driver.frames(120);
        System.out.println("Top screen: " + driver.top().getClass().getSimpleName());
        System.out.println("Visible game controls (layout id: kind):");
        print(driver, driver.game().stage.getRoot());
        System.out.println("Visible Android views:");
        print((View) Driver.field(driver.activity, "rootLayout"), "  ");
        System.out.println("(The game view draws nothing: the engine is a stand-in.)");
        driver.controller.pause().stop().destroy();
        server.stop();
    }

    private static void print(Driver driver, b_2 actor) {
        // A hidden actor is skipped together with all its children.
        if (!actor.isVisible()) {
            return;
        }
        int id = actor instanceof SpriteActor ? ((SpriteActor) actor).id
                : actor instanceof GroupActor ? ((GroupActor) actor).id
                : actor instanceof TextActor ? ((TextActor) actor).id : 0;
        // Ids 0 and 1 are left out; 0 is also the id an actor of any other kind gets here.
        if (id > 1) {
            String text = actor instanceof TextActor ? " \"" + ((TextActor) actor).A() + "\"" : "";
            System.out.println("  " + id + ": " + actor.getClass().getSimpleName() + text);
        }
        if (actor instanceof e) {
            e group = (e) actor;
            for (int i = 0; i < group.C().b; i++) {
                print(driver, group.C().a(i));
            }
        }
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        // A simple name shorter than two characters, such as an anonymous class's empty one, is
        // replaced by the full class name.
        System.out.println(indent + (name.length() < 2 ? "View(" + view.getClass().getName() + ")" : name) + " " + view.getWidth() + "x"
                + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
