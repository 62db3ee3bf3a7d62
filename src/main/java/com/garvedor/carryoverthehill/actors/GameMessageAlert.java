/*
 * Shows a short floating text message that removes itself. It appears at a random spot with a
 * small random tilt, holds, then fades out. From construction to removal it runs about 0.7 + 1.5 +
 * 0.5 = 2.7 s.
 */
package com.garvedor.carryoverthehill.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvedor.carryoverthehill.helpers.AssetsHelper;

public class GameMessageAlert extends Table {

    public GameMessageAlert(CharSequence text) {
        super();

        Label label = new Label(text, new Label.LabelStyle(AssetsHelper.pluto23Font, Color.WHITE));
        this.add(label);
        // Transform must be on, or the Table would ignore the rotateBy below when drawing its
        // children.
        this.setTransform(true);
        this.getColor().a = 0;
        // x is drawn from -150..200 and y from -100..150, both inclusive integers, relative to the
        // parent.
        this.setPosition(MathUtils.random(-150, 200), MathUtils.random(-100, 150));

        // random(1) yields 0 or 1, which picks -1 or 1 below. For example, side 1 with a draw of 9
        // tilts the text +9 degrees over 0.5 s while the 0.7 s fade-in runs.
        int side = MathUtils.random(1);

        this.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(.7f, Interpolation.circleIn),
                        Actions.rotateBy((new int[]{-1, 1})[side] * (MathUtils.random(5, 15)), 0.5f)),
                Actions.delay(1.5f),
                Actions.fadeOut(.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })
        ));

    }

}
