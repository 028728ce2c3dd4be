/*
 * Plain record of a high score with rank, date, score, stars and player name, read and written
 * through accessors except for stars.
 */
package com.seltetix.brick.breaker.screens.objects;

public class HighScoreEntry {

	/**
	 * Date starts empty rather than null; playerName stays null and rank and score stay 0 until
	 * set.
	 */
	public HighScoreEntry() {
		date = "";
		stars = 0;
	}	
	
	private int rank;
	private String date;
	private int score;
	private int stars;
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	private String playerName;

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
