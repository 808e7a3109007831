package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startOpensTheFrameAndRunsTheSimulator() throws Exception {
		ComponentPN component = ProgramFixture.start("en");
		try {
			assertTrue(component.getFrame().isShowing());
			assertTrue(component.getSimulator().isAlive());
			assertEquals("Simulation", component.getFrame().getJMenuBar().getMenu(2).getText());
		} finally {
			ProgramFixture.stop(component);
		}
	}
}
