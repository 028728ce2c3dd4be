/*
 * Maps reference atlas coordinates onto the last built texture through shared static sizes; with
 * textureWidth 512 and atlasWidth 1024, scaleX(547) returns 273.5.
 */
package com.seltetix.brick.breaker.atlas;

public class Scale{

    public static int textureWidth;
    public static int textureHeight;
    public static int atlasWidth;
    public static int atlasHeight;

    public static  float scaleX(float x){
        return (textureWidth * x)/atlasWidth;
    }

    public static float scaleY(float y){
        return (textureHeight * y)/atlasHeight;
    }

}
