/*
 * Handles only ACTIVATED hyperlink events. It cuts the link URL's file part down to its last path
 * segment and hands that name to the avatar's setNewContent. Other event types produce only trace
 * output.
 */
package MelnoVik.Avatar;

import MelnoVik.leviComponent;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class leviHyperlinkListener implements HyperlinkListener {
	
	private leviAvatar myAvatar;

	/**
	 * Leaves myAvatar null, and the avatar is set nowhere else, so an activated link would have no
	 * target.
	 */
	public leviHyperlinkListener() {
	}
	
	public leviHyperlinkListener(leviAvatar avatar) {
		myAvatar = avatar;
	}

	
	public void hyperlinkUpdate(HyperlinkEvent he)
	{
		 if (leviComponent.isTraceActive()) System.out.println("CALL leviHyperlinkListener.hyperlinkUpdate:");
		if(he.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
		{
		  URL url = he.getURL();
		  String newHtml = url.getFile();
		  // For example, "/lessons/unit2/page3.html" becomes "page3.html".
		  newHtml = newHtml.substring(newHtml.lastIndexOf("/")+1);
		  myAvatar.setNewContent(newHtml);
		}
		if (leviComponent.isTraceActive()) System.out.println("END leviHyperlinkListener.hyperlinkUpdate:");
	}
}
