/*
 * Runs commands three ways. A native exec comes from the systemcall library, loaded when the class
 * first initializes. Alternatively a root shell is fed the command on stdin, or a plain process is
 * started. Both Java methods return false only when starting, writing or waiting throws, never
 * from the exit status.
 */
package com.dorlanex.core.command;

import android.util.Log;

import java.io.DataOutputStream;

public class Command {
	
	public static native void exec(String cmd);
	
	static{
		System.loadLibrary("systemcall");
		
	}
	
	public static void excuteCmd(String cmd){
		
		exec(cmd);
	}

	/**
	 * Runs command as root (if available) and return the result.
	 * 
	 * @param command
	 * @return
	 */
	public static boolean runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			// The command and then exit are written, so the su shell ends and waitFor can return.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.d("runCommand", "Unexpected error - Here is what I know: " + e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
				// nothing
			}
		}
		// True means the process finished, not that the command succeeded.
		return true;
	}

	/**
	 * Runs command and return the result;
	 * 
	 * @param command
	 * @return
	 */
	public static boolean runCommand(String command) {
		Process process = null;
		try {
			// Runtime.exec(String) splits on whitespace without shell parsing, so quotes, pipes
			// and redirects are passed literally.
			process = Runtime.getRuntime().exec(command);
			process.waitFor();
		} catch (Exception e) {
			Log.d("runCommand", "Unexpected error - Here is what I know: " + e.getMessage());
			return false;
		} finally {
			try {
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
				// nothing
			}
		}
		return true;
	}
}
