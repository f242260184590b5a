/*
 * Plays one audio file at a time through a MediaPlayer that is created only when first needed.
 * setDataSource resets the player and prepares it synchronously, so play and getDuration then work
 * on the new source. The byte-array form first writes its data to the shared sPath file.
 */
package com.dortevio.AnimView;

import android.media.MediaPlayer;

import com.dortevio.learning.miaohong.Util;

import java.io.File;
import java.io.IOException;

//操作音频的实现类
public class ImplPlaySound implements IPlaySound{
	private int duration;
	private String path;
	/**
	 * Byte data is always written to this one fixed file, in the temporary directory (the app's
	 * cache directory on Android). Every instance shares it and overwrites it.
	 */
	protected static final String sPath = new File(System.getProperty("java.io.tmpdir"), "insSound.mp3").getPath();
	//播放音频
	protected MediaPlayer player;
	@Override
	public void recyle() {
		// Deletes whatever file path points to, including a path the caller supplied, and then
		// releases the player.
		Util.delete(path);
		if(player != null){
			player.release();
			player = null;
		}
	}

	@Override
	public void stop() {
		if(player != null){
			try{
				player.stop();
			}catch(Exception e){}
		}
	}

	@Override
	public void play() {
		if(player == null){
			player = new MediaPlayer();
		}
		Util.playSound(player, path, false, null);
	}

	@Override
	public int getDuration() {
		// The duration is cached. setDataSource resets it to 0, which makes the next call read it
		// again, and it stays 0 while the path is null or the file is missing.
		if(duration <= 0){
			if(path != null){
				File f = new File(path);
				if(f.exists()){
					if(player == null){
						player = new MediaPlayer();
					}
					duration = player.getDuration();
				}
			}
			log(" duration = " + duration);
		}
		return duration;
	}

	@Override
	public void setDataSource(String path) {
		log(" setDataSource = " + path);
		this.path = path;
		duration = 0;
		if(player == null){
			player = new MediaPlayer();
		}

		if(player != null){
			try {
				player.reset();
				player.setDataSource(path);
				player.prepare();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (SecurityException e) {
				e.printStackTrace();
			}catch (IllegalStateException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setDataSource(byte[] data) {
		// The old file is deleted before the new bytes are written, then the player is prepared
		// from that same path.
		Util.delete(sPath);
		Util.saveFile(sPath, data);
		setDataSource(sPath);
	}
	protected static void log(int level, String msg){
		Util.log(level, "ImplPlaySound", msg);
	}
	protected static void log(String msg){
		log(0, msg);
	}

	
}
