/*
 * Plays short WAV clips loaded from the classpath. Each clip starts asynchronously and is closed
 * from a line listener when it stops. main alternates the two sounds ten times, one second apart.
 */
package dynamic.utilities;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class PlaySound {

	public final static String ERROR_SOUND = "/sound/error1.wav";
	public final static String INFO_SOUND = "/sound/info.wav";

	public static void main(String[] args) {
		for (int idx = 0; idx < 10; idx++) {
			PlaySound.playErrorSound();
			sleep();
			PlaySound.playInfoSound();
			sleep();
		}
	}
	private static void sleep() {
		try {
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public static void playErrorSound(){
		playSound(ERROR_SOUND);
	}
	public static void playInfoSound(){
		playSound(INFO_SOUND);
	}

	/**
	 * start() returns at once; closing on STOP releases the line after playback. The stream can be
	 * closed right after open because a Clip holds its audio data once opened. Any failure is
	 * printed and not rethrown.
	 */
	public static void playSound(String resourceName) {
		try {
			InputStream inputStream = getFileStream(resourceName);
			Clip clip = AudioSystem.getClip();
			AudioInputStream audioStream = AudioSystem.getAudioInputStream(new BufferedInputStream(inputStream));
			clip.open(audioStream);
			audioStream.close();
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.start();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names starting with '/' resolve from the classpath root; the result is null when the
	 * resource is absent.
	 */
	public static InputStream getFileStream(String resourceName) {
		return PlaySound.class.getResourceAsStream(resourceName);
	}
}
