/*
 * Runs the simulator through the Simulation menu, on models built in the editor and on a bare
 * process, and checks BeanShell variable values, the simulation time and the messages shown. The
 * simulator runs on its own thread, so results are polled with waitFor for up to 40 seconds. Most
 * tests first click fastest for the quickest tempo. Two tests parse substep texts directly, to
 * check how send, wait, print, if, for and switch are split.
 */
package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import MelnoVik.Simulator.leviSimulator;
import bsh.EvalError;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Model.PnSubstep;
import ZalsaLia.Model.PnSubstepFor;
import ZalsaLia.Model.PnSubstepIf;
import ZalsaLia.Model.PnSubstepSwitch;

public class SimulationTest extends ProgramFixture {

	private static Object value(PnProcess process, String variable) {
		try {
			// The variable is read from the process's BeanShell interpreter. An EvalError is
			// rethrown unchecked, so value can be called inside the waitFor lambdas.
			return process.getInterpreter().get(variable);
		} catch (EvalError e) {
			throw new IllegalStateException(e);
		}
	}

	/** clicks Simulation > Faster until the tempo is the fastest. */
	private void fastest() throws Exception {
		// MAXSLEEPFACTOR clicks of Faster are taken as enough to reach the fastest tempo from the
		// tempo at start.
		for (int i = 0; i < leviSimulator.MAXSLEEPFACTOR; i++)
			ProgramFixture.menu(component, "Simulation", "Faster");
	}

	@Test
	public void producerAndConsumerRunStepBackAndStartAgainAfterStop() throws Exception {
		ProgramFixture.buildProducerConsumer(component);
		PnProcess producer = ProgramFixture.process(component, "Producer");
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		leviSimulator simulator = component.getSimulator();
		fastest();

		ProgramFixture.menu(component, "Simulation", "Play");
		// x becomes 2 once the second value the producer sends has arrived.
		assertTrue(ProgramFixture.waitFor(() -> Integer.valueOf(2).equals(value(consumer, "x"))));
		ProgramFixture.menu(component, "Simulation", "Stop");
		// Stop puts the timer back to 0 and leaves x without a value.
		assertEquals(0, simulator.getTimer().getTime());
		assertNull(value(consumer, "x"));

		// the producer's first substep takes 3 units: one step forward and back leaves it unused
		ProgramFixture.menu(component, "Simulation", "Step forward"); // after Stop the first one shows the running view
		// This step moves time to 1, using 1 of the 3 units of i = 0.
		ProgramFixture.menu(component, "Simulation", "Step forward");
		assertTrue(ProgramFixture.waitFor(() -> simulator.getTimer().getTime() == 1 && simulator.isPause()));
		assertEquals(1, producer.getCurrentSubstepUsedTime());
		ProgramFixture.menu(component, "Simulation", "Step back");
		assertTrue(ProgramFixture.waitFor(() -> simulator.getTimer().getTime() == 0));
		// The used time is checked a further half second after the timer reads 0.
		Thread.sleep(500);
		assertEquals(0, producer.getCurrentSubstepUsedTime());

		ProgramFixture.menu(component, "Simulation", "Play");
		// After Play the consumer receives the first value, 1, again.
		assertTrue(ProgramFixture.waitFor(() -> Integer.valueOf(1).equals(value(consumer, "x"))));
		// The simulator thread outlives Stop, so Play can run it again.
		assertTrue(simulator.isAlive());
	}

	@Test
	public void pauseWhileATokenTravelsLetsItsSenderGoOn() throws Exception {
		ProgramFixture.buildProducerConsumer(component);
		PnProcess producer = ProgramFixture.process(component, "Producer");
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		fastest();

		ProgramFixture.menu(component, "Simulation", "Play");
		// The pause comes while the producer's token is on its way to the buffer.
		assertTrue(ProgramFixture.waitFor(producer::isBallOnTransport));
		ProgramFixture.menu(component, "Simulation", "Pause");
		// The pause counts as reached once the visualizer is no longer busy; Play must then carry
		// the token on, so that x reaches 2.
		assertTrue(ProgramFixture.waitFor(() -> !component.getVisualizer().isBusy()));
		ProgramFixture.menu(component, "Simulation", "Play");
		assertTrue(ProgramFixture.waitFor(() -> Integer.valueOf(2).equals(value(consumer, "x"))));
	}

	@Test
	public void loopsBlockedOnAFullBufferSendEveryValueInOrder() throws Exception {
		ProgramFixture.drawProducerConsumer(component);
		PnProcess producer = ProgramFixture.process(component, "Producer");
		producer.addInitSubstep("n = 0;", 1);
		producer.addLoopSubstep("for (k = 1; k <= 3; k++) send k to B;", 1);
		producer.addLoopSubstep("n = n + 1;", 1);
		producer.addLoopSubstep("if (n == 1) send 10 to B; else send 20 to B;", 1);
		producer.addLoopSubstep("w = 0;", 1);
		producer.addLoopSubstep("while (w < 2) { w = w + 1; send 100 to B; }", 1);
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		consumer.addInitSubstep("log = \"\";", 1);
		consumer.addLoopSubstep("x = wait B;", 1);
		consumer.addLoopSubstep("log = log + x + \",\";", 1);
		((PnBufferInt) ((PnModel) component.getModel()).getBuffers().values().iterator().next()).setBufferSize(2);
		fastest();

		ProgramFixture.menu(component, "Simulation", "Play");
		// With a buffer of 2, each round sends 1,2,3 from the for loop, 10 in round one and 20 in
		// round two from the if, then 100 twice from the while. All arrive in order, although the
		// producer blocks on the full buffer.
		String expected = "1,2,3,10,100,100,1,2,3,20,100,100,";
		// Only the prefix is compared, because the simulation keeps running and the log keeps
		// growing.
		assertTrue(ProgramFixture.waitFor(() -> String.valueOf(value(consumer, "log")).length() >= expected.length()));
		assertEquals(expected, String.valueOf(value(consumer, "log")).substring(0, expected.length()));
	}

	@Test
	public void sendingAVariableWithoutValueSaysSo() throws Exception {
		ProgramFixture.drawProducerConsumer(component);
		ProgramFixture.process(component, "Producer").addLoopSubstep("send y to B;", 1);
		ProgramFixture.process(component, "Consumer").addLoopSubstep("x = wait B;", 1);
		ProgramFixture.menu(component, "Simulation", "Step forward"); // shows the running view
		ProgramFixture.menu(component, "Simulation", "Step forward");
		// y was never assigned, so the send has no value to send.
		assertEquals("The variable y of the process Producer has no value to send.", ProgramFixture.closeMessageDialog());
	}

	@Test
	public void sendAndWaitTakeTheWholeNames() {
		// Names are taken as whole words: "total" does not end at "to", "resend" is no send and
		// "printer" is no print.
		PnSubstep send = new PnSubstep(null, "send token to Out;", 1);
		assertEquals("token", send.getSendSource());
		assertEquals("Out", send.getSendTarget());
		PnSubstep total = new PnSubstep(null, "send total to B;", 1);
		assertEquals("B", total.getSendTarget());
		PnSubstep wait = new PnSubstep(null, "ab = wait B;", 1);
		assertEquals("ab", wait.getWaitTarget());
		assertEquals("B", wait.getWaitSource());
		assertEquals("ab", new PnSubstep(null, "ab=wait B;", 1).getWaitTarget());
		PnSubstep resend = new PnSubstep(null, "resend = wait B;", 1);
		assertFalse(resend.hasSend());
		assertFalse(resend.hasParsError());
		assertEquals("resend", resend.getWaitTarget());
		assertFalse(new PnSubstep(null, "printer = 3;", 1).hasPrint());
	}

	@Test
	public void complexSubstepsSplitAtTheirOwnParenthesesAndKeywords() {
		assertEquals(29, new PnSubstep(null, "a = 1; send a to B;", 1).getParsError());
		// The condition ends at the if's own closing parenthesis, not at the one that closes (n +
		// 1).
		PnSubstepIf ifStep = new PnSubstepIf(null, "if ((n + 1) == 2) send n to B; else send 0 to B;", 1);
		assertEquals("(n + 1) == 2", ifStep.getCondition().getExpression());
		assertEquals("send n to B;", ifStep.getThanPart().getExpression());
		// The for header is split at its semicolons, and it closes after the parenthesis of (n +
		// 1).
		PnSubstepFor forStep = new PnSubstepFor(null, "for (k = 0; k < (n + 1); k = k + 1) send k to B;", 1);
		assertEquals("k = k + 1", forStep.getLoopStatement().getExpression());
		assertEquals("send k to B;", forStep.getLoopBody().getExpression());
		// The switch's else part, braces included, is returned as its loop statement.
		assertEquals("{x=0;}", new PnSubstepSwitch(null, "switch (x) send x to B; else{x=0;}", 1).getLoopStatement().getExpression());
	}

	@Test
	public void aPrintSubstepRunsOnceAndItsProcessGoesOn() throws Exception {
		ProgramFixture.drawProducerConsumer(component);
		PnProcess producer = ProgramFixture.process(component, "Producer");
		producer.addInitSubstep("i = 0;", 1);
		// print i has nothing to print, yet the producer still goes on to i = i + 1.
		producer.addLoopSubstep("print i;", 1);
		producer.addLoopSubstep("i = i + 1;", 1);
		ProgramFixture.process(component, "Consumer").addLoopSubstep("x = wait B;", 1);
		leviSimulator simulator = component.getSimulator();
		ProgramFixture.menu(component, "Simulation", "Step forward"); // shows the running view
		ProgramFixture.menu(component, "Simulation", "Step forward");
		assertTrue(ProgramFixture.waitFor(() -> simulator.getTimer().getTime() == 1));
		ProgramFixture.menu(component, "Simulation", "Step forward");
		// The print step shows this message, and time still moves on to 2.
		assertEquals("The process Producer has nothing to print.", ProgramFixture.closeMessageDialog());
		assertTrue(ProgramFixture.waitFor(() -> simulator.getTimer().getTime() == 2));
		ProgramFixture.menu(component, "Simulation", "Step forward");
		assertTrue(ProgramFixture.waitFor(() -> Integer.valueOf(1).equals(value(producer, "i"))));
	}

	@Test
	public void aLoopWhoseConditionIsFalseOnEntryIsSkipped() throws Exception {
		// A process made outside the editor, with no buffer B; its sends are never reached because
		// both loops are skipped.
		PnProcess process = new PnProcess(component, "Loops", 0, 0);
		process.addInitSubstep("k = 0;", 1);
		process.addLoopSubstep("for (i = 0; i < 0; i++) send i to B;", 1);
		process.addLoopSubstep("while (k > 0) send k to B;", 1);
		process.addLoopSubstep("k = 7;", 1);
		process.init();
		// Four units cover k = 0, the skipped for, the skipped while and k = 7, each taking 1
		// unit, and simulate returns true for each.
		for (int time = 0; time < 4; time++)
			assertTrue(process.simulate(time));
		assertEquals(7, value(process, "k"));
	}
}
