/*
 * Undoable change of a graph UI's background image, tiling flag and style. The constructor records
 * the current three settings as the undo state, so the command must be built before the background
 * changes. doAction applies the new values and undoAction puts the recorded ones back.
 */
package editor.command;

import com.tomsawyer.editor.TSEImage;
import com.tomsawyer.editor.ui.TSEGraphUI;
import com.tomsawyer.util.command.TSCommand;

public class ExSetImageCommand extends TSCommand {

    TSEImage newImage, oldImage;
    TSEGraphUI graphUI;
    int newStyle, oldStyle;
    boolean newTiled, oldTiled;

    public ExSetImageCommand(TSEGraphUI graphUI, TSEImage newImage) {
        // Defaults to untiled with style 0.
        this(graphUI, newImage, false, 0);
    }

    public ExSetImageCommand(TSEGraphUI graphUI, TSEImage newImage, boolean newTiledValue,
            int newStyle) {
        // Only the graph UI is checked; a null newImage is passed unchanged to setBackgroundImage.
        if (graphUI == null) {
            throw new IllegalArgumentException();
        }

        this.graphUI = graphUI;
        this.newImage = newImage;
        this.newTiled = newTiledValue;
        this.newStyle = newStyle;

        this.oldImage = this.graphUI.getBackgroundImage();
        this.oldTiled = this.graphUI.isBackgroundImageTiled();
        this.oldStyle = this.graphUI.getBackgroundImageStyle();
    }

    protected void doAction() throws Throwable {
        graphUI.setBackgroundImage(this.newImage);
        graphUI.setBackgroundImageTiled(this.newTiled);
        graphUI.setBackgroundImageStyle(this.newStyle);
    }

    protected void undoAction() throws Throwable {
        graphUI.setBackgroundImage(this.oldImage);
        graphUI.setBackgroundImageTiled(this.oldTiled);
        graphUI.setBackgroundImageStyle(this.oldStyle);
    }
}
