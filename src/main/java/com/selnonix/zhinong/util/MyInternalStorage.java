/*
 * Stores string values as files in the app's private files directory, using the key as the file
 * name. save overwrites a file and get reads back its bytes, while write appends and read joins
 * the lines. All four print I/O errors and carry on, so get and read return null when the file
 * cannot be read.
 */
package com.selnonix.zhinong.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MyInternalStorage {
	private Context context;
	
	public MyInternalStorage(Context context){
		this.context = context;
	}
	
	/**
	 * Replaces any existing file with this name, so only the latest value remains. The string is
	 * encoded with the platform default charset.
	 */
	public void save(String str_key, String str_value){
		FileOutputStream outputStream = null;
		
		try{
			// This is the directory that openFileInput in get and read looks in, so a key saved
			// here can be read back with the same key.
			File file = new File(context.getFilesDir(),str_key);
			outputStream = new FileOutputStream(file);
			outputStream.write(str_value.getBytes());
			outputStream.flush();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(outputStream != null){
				try{
					outputStream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}

	public String get(String str_key){
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		String str_value = null;

		try{
			fis = context.openFileInput(str_key);
			baos = new ByteArrayOutputStream();

			int temp = 0;
			byte[] b = new byte[1024];

			// Copies the file in 1024-byte chunks until read returns -1. temp holds the count
			// actually read, so a short last chunk is not padded.
			while((temp = fis.read(b)) != -1){
				baos.write(b, 0, temp);
			}
			baos.flush();
			// Decodes with the default charset, which matches the getBytes call in save.
			str_value = new String(baos.toByteArray());
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				if(fis != null){
					fis.close();
				}
				if (baos != null){
					baos.close();
				}
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
		return str_value;
	}

	public void write(String str_key, String str_value){
		FileOutputStream fout = null;
		try {
			// MODE_APPEND adds to the end of any existing file, so repeated calls join values with
			// no separator between them.
			fout = context.openFileOutput(
					str_key, Context.MODE_APPEND);
			byte[] bytes = str_value.getBytes();
			fout.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public String read(String str_key){
		BufferedReader br = null;
		try {
			FileInputStream fin = context.openFileInput(str_key);
			br = new BufferedReader(new InputStreamReader(
					fin));
			StringBuilder stb = new StringBuilder();
			String str = null;
			// readLine strips line breaks, so text written across several lines comes back as one
			// line, unlike get.
			while ((str = br.readLine()) != null) {
				stb.append(str);
			}
			System.out.println("stb = " + stb.toString());
			return stb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception, so null means the file could not be read.
		return null;
	}
}
