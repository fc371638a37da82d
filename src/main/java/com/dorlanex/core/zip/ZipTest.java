/*
 * Prints the name and size of each non-directory entry of a fixed zip file, reading it through
 * ZipInputStream.
 */
package com.dorlanex.core.zip;

import java.io.FileInputStream;

public class ZipTest {
	
	public static void main(String[] args) throws Exception{	
		 FileInputStream in =new FileInputStream("E:\\a.zip");
		 java.util.zip.ZipInputStream jins=new java.util.zip.ZipInputStream(in);
		while(jins.available()>0){
			java.util.zip.ZipEntry jarentry=jins.getNextEntry();
			if(jarentry==null)
				break;
			if(jarentry.isDirectory())
				continue;
			String fileName=jarentry.getName();
			// The size comes from the local header, so this prints -1 when the entry stores its
			// size after the data.
			long dataSize=jarentry.getSize();
		
			System.out.println(fileName+":"+dataSize);
		}
}
}
