/*
 * Fetches the update description for a key over HTTP and pulls each field out of the response text
 * with regular expressions. The results go into one UpgradeBean, which getResult returns.
 * parserXml has to run before getResult holds server data. The whole body is read into a buffer
 * first, then each tag is matched on its own, so a missing tag leaves only that field at its
 * default.
 */
package com.dorlanex.core.upgrade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeSax {
	private UpgradeBean ub = new UpgradeBean();
	public UpgradeBean getResult() {
		return ub;
	}
	/**
	 * Does blocking network I/O, which is why the caller runs it on a worker thread.
	 */
	public void parserXml(String strKey) {
		String urlStr = "http://update-server.example:8080/version/Api?key="+strKey;
		URL url;
		String tVersion = "";
		try {
			url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuffer sbf = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n', so a value spanning lines is found only by
                // patterns compiled with DOTALL.
                sbf.append(line + "\n");
            }
            String content = "";
            Pattern pattern = null;
	    Matcher mat = null;
	    
	    // The reluctant '.*?' stops at the first closing tag. Without DOTALL, '.' does not cross a
	    // newline, so this tag must sit on one line or the field stays empty.
	    pattern = Pattern.compile(
			"<appname>.*?</appname>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                // Stripping every "<...>" removes the outer tags and any nested markup: "<appname>
                // Reader </appname>" gives "Reader".
                ub.appname = mat.group().replaceAll("<.*?>", "").trim();
            }
			
	    pattern = Pattern.compile(
			"<vesioncode>.*?</vesioncode>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
            	tVersion = mat.group().replaceAll("<.*?>", "").trim();
				// Only pure digit strings are parsed: "12" gives 12, while "1.2" leaves the code
				// at 0. A digit string too large for an int makes Integer.valueOf throw
				// NumberFormatException, which neither catch block handles.
				if(!tVersion.equals(""))
					if(tVersion.matches("[0-9]*"))
						ub.vesioncode = Integer.valueOf(tVersion.trim());
            }
			
			pattern = Pattern.compile(
			"<versionname>.*?</versionname>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.versionname = mat.group().replaceAll("<.*?>", "").trim();
            }
			
			pattern = Pattern.compile(
			"<versiondescription>.*?</versiondescription>", Pattern.DOTALL);
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.versiondescription = mat.group().replaceAll("<.*?>", "").trim();
            }
			
			pattern = Pattern.compile(
			"<icon>.*?</icon>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.icon = mat.group().replaceAll("<.*?>", "").trim();
            }
			
			pattern = Pattern.compile(
			"<image1>.*?</image1>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.image1 = mat.group().replaceAll("<.*?>", "").trim();
            }
			
			pattern = Pattern.compile(
			"<image2>.*?</image2>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.image2 = mat.group().replaceAll("<.*?>", "").trim();
            }
				
			pattern = Pattern.compile(
			"<resoucreurl>.*?</resoucreurl>");
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.resoucreurl = mat.group().replaceAll("<.*?>", "").trim();
            }
				
			pattern = Pattern.compile(
			"<detail>.*?</detail>", Pattern.DOTALL);
            content = sbf.toString();
            mat = pattern.matcher(content);
            if (mat.find()) {
                ub.detail = mat.group().replaceAll("<.*?>", "").trim();
            }
            reader.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
