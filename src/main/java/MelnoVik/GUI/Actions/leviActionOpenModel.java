package MelnoVik.GUI.Actions;

import MelnoVik.Model.leviModel;
import MelnoVik.leviComponent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * The Class leviActionOpenModel.
 * 
 */
public class leviActionOpenModel extends leviAbstractAction {

	/**
	 * Instantiates a new levi action open model.
	 */
	public leviActionOpenModel() {
	} // leviActionOpenModel

	/**
	 * Instantiates a new levi action open model.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 */
	public leviActionOpenModel(leviComponent learningComponent, String name) {
		putValue(NAME, name);
		setLearningComponent(learningComponent);
	} // leviActionOpenModel

	/**
	 * Instantiates a new levi action open model.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param icon              the icon
	 * @param tip               the tip
	 */
	public leviActionOpenModel(leviComponent learningComponent, String name, Icon icon, String tip) {
		putValue(NAME, name);
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, tip);
		setLearningComponent(learningComponent);
	} // leviActionOpenModel

	/**
	 * Instantiates a new levi action open model.
	 * 
	 * @param learningComponent the learning component
	 * @param name              the name
	 * @param acc               the acc
	 */
	public leviActionOpenModel(leviComponent learningComponent, String name, KeyStroke acc) {
		super();
		putValue(NAME, name);
		putValue(ACCELERATOR_KEY, acc);
		setLearningComponent(learningComponent);
	} // leviActionOpenModel

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (leviComponent.isTraceActive())
			System.out.println("CALL leviActionOpenModel.actionPerformed: ");

		// This is the same shutdown as for a new model. In SIMULATIONMODE the active action is
		// reset, the animation cancelled and the simulator stopped before another model is loaded.
		if (getLearningComponent().getMode() == leviComponent.SIMULATIONMODE) {
			resetActiveAction();
			// cancel any running animation
			if (getLearningComponent().getVisualizer().isBusy()) {
				try {
					// invokeLater from the event thread defers the cancellation until this handler
					// returns, so it runs after stopSimulation below.
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							// stop animation in visualizer
							getLearningComponent().getVisualizer().getModelVisualizer().cancelAnimation(true);
						}
					});
				} catch (Exception ex) {
					System.out.println("ERROR (leviActionStopSimulation)" + ex.getMessage());
				}
			}
			// stop running simulation thread
			getLearningComponent().getSimulator().stopSimulation();
			if (getLearningComponent().getView() == leviComponent.SELFSTUDYVIEW) {
				// set mode from animation to execution
				getLearningComponent().setMode(leviComponent.EDITORMODE);
				// update frame to reflect right buttons
				getLearningComponent().getFrame().changeMode();
			}
		}

		// check previous model
		leviModel prev = getLearningComponent().getModel();

		// single model only: ask if the previous model should be saved
		if (!getLearningComponent().isMultiModelCapable()) {
			// The prompt appears only for single-model components with a changed model, and the
			// answer never prevents the file chooser from opening.
			if (prev != null) {
				// previous model has been changed -> ask
				if (prev.hasChanged()) {
					getLearningComponent().askUserToSave();
				}
			}
		}

		// Show file chooser, check result (ok/cancel)
		getLearningComponent().getFileOpenSaveDialog()
				.setDialogTitle(getLearningComponent().getRessources().getResourceByKey("FileChooser.openButtonText"));
		// Cancel, closing the chooser or a chooser error all end the action here. The simulation
		// stop and the save prompt above have already happened and stay in effect.
		int fc_result = getLearningComponent().getFileOpenSaveDialog().showOpenDialog(getLearningComponent().getFrame());
		if (fc_result != JFileChooser.APPROVE_OPTION)
			return;

		// Open selected model
		File modelFile = getLearningComponent().getFileOpenSaveDialog().getSelectedFile();
		// The chosen file is passed on without any check here. The frame is refreshed afterwards
		// to show whatever openModel left loaded.
		getLearningComponent().openModel(modelFile);
		getLearningComponent().getFrame().refresh();
		if (leviComponent.isTraceActive())
			System.out.println("END leviActionOpenModel.actionPerformed");
	} // actionPerformed

} // class leviActionOpenModel
