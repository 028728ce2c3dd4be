/*
 * Reads three level packs at construction from the text files pack1 to pack3 and powerups1 to
 * powerups3, each line one level of comma-separated byte values. Each layout line must hold
 * exactly 220 values, and its nonzero cells are counted. The powerup line in the same position is
 * paired with it into a LevelData. Packs are kept in file order and looked up by 1-based pack and
 * level numbers.
 */
package com.seltetix.brick.breaker.screens.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class LevelLoader {
	private ArrayList<ArrayList<LevelData>> packs;
	private final String packPrefix = "pack";
	private final String powerupPrefix = "powerups";	
	
	public LevelLoader() {
		packs = new ArrayList<ArrayList<LevelData>>();
		packs.clear();
		for (int i=1; i<=3;i++) {
			loadPack(packPrefix + i,  powerupPrefix + i);
		}
		
	}

	private void loadPack(String levelFileName, String powerFileName) {
		BufferedReader reader = null;
		Scanner scanner = null;
		FileHandle file = null;
		ArrayList<Byte[]> layouts = new ArrayList<Byte[]>();
		ArrayList<Byte[]> powerups = new ArrayList<Byte[]>();
		ArrayList<Integer> bricksCount = new ArrayList<Integer>();
		try {
			file = Gdx.files.b(levelFileName + ".txt");

			reader = new BufferedReader(file.reader());
			scanner = new Scanner(reader);
			int i = 1;
			while (scanner.hasNext()) {
				String str = scanner.nextLine();
				String[] lines = str.split(",");
				// i starts at 1, so the message gives the failing line's 1-based number.
				if (lines.length > 220) {
					throw new RuntimeException("More than 20 x 11(220) elements "+levelFileName + "--> " + i);
				}
				if (lines.length < 220) {
					throw new RuntimeException("Less than 20 x 11(220) elements "+levelFileName + "--> " + i);
				}
				Byte[] newLevel = new Byte[lines.length];
				int count = 0;
				for (int j = 0; j < lines.length; j++) {
					// parseByte does not trim, so a space beside a comma or a value outside -128
					// to 127 throws NumberFormatException and aborts the whole load.
					newLevel[j] = Byte.parseByte(lines[j]);
					if (newLevel[j] != 0) count++;
				}
				bricksCount.add(count);
				layouts.add(newLevel);
				i++;
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
			
		try {
			file = Gdx.files.b(powerFileName + ".txt");
			reader = new BufferedReader(file.reader());
			scanner = new Scanner(reader);

			while (scanner.hasNext()) {
				String str = scanner.nextLine();
				String[] lines = str.split(",");
				// Powerup lines are not length-checked, so each can hold any number of values.
				Byte[] newLevel = new Byte[lines.length];
				for (int j = 0; j < lines.length; j++) {
					newLevel[j] = Byte.parseByte(lines[j]);
				}
				powerups.add(newLevel);
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		ArrayList<LevelData> pack;
		pack = new ArrayList<LevelData>();
		LevelData newData;
		// Pairs by line position: the powerup file needs at least as many lines as the layout file
		// or get throws IndexOutOfBoundsException; extra powerup lines are ignored.
		for (int j=0; j<layouts.size(); j++) {
			newData = new LevelData();
			newData.setLayout(layouts.get(j));
			newData.setPowerups(powerups.get(j));
			newData.setBricksCount(bricksCount.get(j));
			pack.add(newData);
		}
		packs.add(pack);
	
	}
	

	/**
	 * Both arguments are 1-based, e.g. (2, 1) returns the first level of pack2; 0 or a value past
	 * the end throws IndexOutOfBoundsException.
	 */
	public LevelData getLevelData(int pack, int index) {
		return this.packs.get(pack-1).get(index-1);
	}	
}
