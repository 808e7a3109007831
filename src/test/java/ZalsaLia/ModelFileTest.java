/*
 * Saves models to temporary files and opens them again through the running program, then checks
 * what survives the round trip and which warnings or errors the user sees. Where opening a file or
 * a menu action shows a message dialog, that action runs on its own thread. The test thread then
 * closes the dialog and joins the thread for up to ten seconds.
 */
package ZalsaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import ZalsaLia.Editor.ModelEditorPN;
import ZalsaLia.Model.PnBufferInt;
import ZalsaLia.Model.PnModel;
import ZalsaLia.Model.PnProcess;
import ZalsaLia.Model.PnSubstep;

public class ModelFileTest extends ProgramFixture {

	@Test
	public void aSavedModelOpensAgainWithTheSameObjects() throws Exception {
		PnModel built = ProgramFixture.buildProducerConsumer(component);
		built.setName("Pipe");
		File file = File.createTempFile("model", ".xml");
		component.setXmlModelFile(file);
		// saveModel writes to the file that was set just before.
		component.saveModel();

		component.openModel(file);

		PnModel opened = (PnModel) component.getModel();
		// Opening makes a new model object, so the checks below see only what the file held.
		assertTrue(opened != built);
		assertEquals("Pipe", opened.getName());
		assertEquals(2, opened.getProcesses().size());
		assertEquals(1, opened.getBuffers().size());
		PnBufferInt buffer = (PnBufferInt) opened.getBuffers().values().iterator().next();
		PnProcess producer = ProgramFixture.process(component, "Producer");
		PnProcess consumer = ProgramFixture.process(component, "Consumer");
		assertEquals("B", buffer.getName());
		assertEquals(producer, buffer.getInProcess());
		assertEquals(consumer, buffer.getOutProcess());
		// The producer's substeps are i = 0, then i = i + 1 and send i to B, so index 2 is the
		// send with time 1.
		assertEquals(1, producer.getCntInitSubsteps());
		assertEquals(2, producer.getCntLoopSubsteps());
		PnSubstep send = (PnSubstep) producer.getSubsteps().get(2);
		assertEquals("send i to B;", send.getExpression());
		assertEquals(1, send.getTimeunits());
		assertEquals(2, ((PnSubstep) consumer.getSubsteps().get(0)).getTimeunits());
		assertEquals(2, ((ModelEditorPN) component.getEditor().getModelEditor()).getArrows().size());
	}

	@Test
	public void emptyNamesAndAnEmptySubstepOpenWithWarnings() throws Exception {
		PnModel built = ProgramFixture.buildProducerConsumer(component);
		((PnBufferInt) built.getBuffers().values().iterator().next()).setName("");
		// The consumer gets a loop substep with empty text, and the producer gets an empty name.
		ProgramFixture.process(component, "Consumer").addLoopSubstep("", 1);
		ProgramFixture.process(component, "Producer").setName("");
		File file = File.createTempFile("model", ".xml");
		component.setXmlModelFile(file);
		component.saveModel();
		Thread open = new Thread(() -> component.openModel(file));
		open.start();
		// The warnings come buffer first, then process, and each is closed in turn.
		assertEquals("A buffer in the model file has no name.", ProgramFixture.closeMessageDialog());
		assertEquals("A process in the model file has no name.", ProgramFixture.closeMessageDialog());
		open.join(10000);

		PnModel opened = (PnModel) component.getModel();
		assertTrue(opened != built);
		// The nameless buffer is still opened, and the consumer's second substep keeps its empty
		// expression.
		assertEquals(1, opened.getBuffers().size());
		assertEquals("", ((PnSubstep) ProgramFixture.process(component, "Consumer").getSubsteps().get(1)).getExpression());
	}

	@Test
	public void aSaveThatFailsAtThePromptLeavesTheModelChanged() throws Exception {
		PnModel built = ProgramFixture.buildProducerConsumer(component);
		// The folder does not exist, so the save cannot write the file.
		component.setXmlModelFile(new File("no/such/folder/model.xml"));
		Thread newModel = new Thread(() -> {
			try {
				ProgramFixture.menu(component, "Model", "New");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		newModel.start();
		// Yes answers the prompt to save the changed model before New.
		ProgramFixture.answerDialog("Yes");
		String error = ProgramFixture.closeMessageDialog();
		newModel.join(10000);

		assertTrue(error, error.startsWith("The model could not be saved"));
		// The failed save leaves the model marked changed.
		assertTrue(built.hasChanged());
	}

	@Test
	public void aFileThatIsNotAModelIsRefused() throws Exception {
		File file = File.createTempFile("notamodel", ".xml");
		// Well-formed XML whose root is not Model.
		Files.writeString(file.toPath(), "<Song><Title>x</Title></Song>");
		Thread open = new Thread(() -> component.openModel(file));
		open.start();
		String message = ProgramFixture.closeMessageDialog();
		open.join(10000);

		assertTrue(message, message.startsWith("The file is not a valid model"));
		// The refused file is not kept as the model file, and the model has no processes.
		assertNull(component.getXmlModelFile());
		assertEquals(0, ((PnModel) component.getModel()).getProcesses().size());
	}
}
