/*
 * Checks that the fixture's component shows its frame, has a live simulator, and puts the
 * Simulation menu third.
 */
package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ProgramFixture {

	@Test
	public void startOpensTheFrameAndRunsTheSimulator() throws Exception {
		assertTrue(component.getFrame().isShowing());
		assertTrue(component.getSimulator().isAlive());
		// getMenu is zero-based, so index 2 is the third menu.
		assertEquals("Simulation", component.getFrame().getJMenuBar().getMenu(2).getText());
	}
}
