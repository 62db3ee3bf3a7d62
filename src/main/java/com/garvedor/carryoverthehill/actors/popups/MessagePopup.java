/*
 * Shows a centred single-line text popup with the inherited close button hidden. When
 * closeInSeconds is positive, the popup closes itself after that delay and then runs an optional
 * callback. updateMessage replaces the text and re-centres it. close(int, Runnable) schedules the
 * same delayed close-then-callback step on demand.
 */
package com.garvedor.carryoverthehill.actors.popups;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;

public class MessagePopup extends AbstractPopup {
    private Label messageLabel;

    public MessagePopup(String message, float closeInSeconds, boolean isClosable) {
        // Passing a null callback means nothing runs after the timed close.
        this(message, closeInSeconds, isClosable, null);
    }

    public MessagePopup(String message, float closeInSeconds, boolean isClosable, final Runnable runnable) {
        super(false, isClosable);

        // The inherited close button is hidden whatever isClosable is, so no close button is
        // drawn.
        this.closeButton.setVisible(false);

        messageLabel = new Label(
                message,
                new Label.LabelStyle(
                        AssetsHelper.pluto19Font,
                        AssetsHelper.lightTextColor
                )
        );
        // With touches disabled on the label, hits on the text fall through to the popup itself.
        messageLabel.setTouchable(Touchable.disabled);
        messageLabel.setPosition(-messageLabel.getPrefWidth() / 2.0f, -messageLabel.getPrefHeight() / 2.0f);

        addActor(messageLabel);

        // A delay of zero or less schedules nothing, and the popup stays until it is closed
        // another way. buyCoins, for example, passes 3f.
        if(closeInSeconds > 0) {
            this.addAction(Actions.sequence(
                    Actions.delay(closeInSeconds),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // close() runs before the callback, so the callback starts after this
                            // popup has already been asked to close.
                            MessagePopup.this.close();
                            if (runnable != null) runnable.run();
                        }
                    })
            ));
        }
    }

    public void updateMessage(String message) {
        messageLabel.setText(message);
        // The preferred size changes with the text, so the label is re-centred on the popup origin
        // each time.
        messageLabel.setPosition(-messageLabel.getPrefWidth()/2, -messageLabel.getPrefHeight()/2);
    }

    /**
     * The delay is whole seconds, because the int is widened to the float that Actions.delay
     * takes.
     */
    public void close(int closeInSeconds, final Runnable runnable) {
        this.addAction(Actions.sequence(
                Actions.delay(closeInSeconds),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MessagePopup.this.close();
                        if (runnable != null) runnable.run();
                    }
                })
        ));
    }
}
