/*
 * Mouse listener that opens a leviPopup at the mouse position within the component that received
 * the event. Both press and release are checked because the AWT popup trigger arrives on either
 * event, depending on the platform.
 */
package MelnoVik.GUI;

import MelnoVik.leviComponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Klasse für den Popup Listener im GUI 
 * @see leviPopup */

public class leviPopupListener extends MouseAdapter {
	private leviPopup popup;
	/**
	 * The popup stays null here, so only the other constructor gives maybeShowPopup a menu to
	 * open.
	 */
	public leviPopupListener(){popup = null;}
	public leviPopupListener(leviPopup popup){this.popup = popup;}
	public void mousePressed(MouseEvent e){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopupListener.mousePressed: e="+e.toString());}
		maybeShowPopup(e);
		if (leviComponent.isTraceActive()) {System.out.println("End leviPopupListener.mousePressed");}
	}
	public void mouseReleased(MouseEvent e){
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopupListener.mouseReleased: e="+e.toString());}
		maybeShowPopup(e);
		if (leviComponent.isTraceActive()) {System.out.println("End leviPopupListener.mouseReleased");}
	}
	private void maybeShowPopup(MouseEvent e) {
		if (leviComponent.isTraceActive()) {System.out.println("CALL leviPopupListener.maybeShowPopup: e="+e.toString());}
		// isPopupTrigger is true only for the platform's popup gesture; the x and y coordinates
		// are relative to e.getComponent().
		if (e.isPopupTrigger()) {
			popup.show(e.getComponent(),e.getX(), e.getY());
		}
		if (leviComponent.isTraceActive()) {System.out.println("End leviPopupListener.maybeShowPopup");}
}
}
