/*
 * Wraps Box2D body creation in chained calls: position(), type() and bullet() fill one BodyDef,
 * and fixture() queues a fixture def made by a FixtureDefBuilder together with optional user data.
 * build() creates the body, then each fixture in queue order with its user data, and disposes each
 * shape once its fixture exists. A BodyBuilder is tied to one World and can build many bodies in
 * turn.
 */
package com.garvedor.carryoverthehill.helpers.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

/**
 * Builds one body in a world from its def and fixtures. build() creates the body and resets the
 * builder, so settings never carry over to the next body.
 */
public class BodyBuilder {
    private final World world;

    private BodyDef bodyDef;
    /**
     * These are parallel lists: entry i of fixtureUserData goes with entry i of fixtureDefs, and
     * fixture() adds to both so their sizes stay equal.
     */
    private final ArrayList<FixtureDef> fixtureDefs = new ArrayList<FixtureDef>();
    private final ArrayList<Object> fixtureUserData = new ArrayList<Object>();

    public BodyBuilder(World world) {
        this.world = world;
        // Gives the first body a fresh BodyDef, as each later body gets one after build().
        reset();
    }

    private void reset() {
        bodyDef = new BodyDef();
        fixtureDefs.clear();
        fixtureUserData.clear();
    }

    /**
     * The returned builder isn't tied to this BodyBuilder; its fixture def is used only once it is
     * passed to fixture().
     */
    public FixtureDefBuilder fixtureDefBuilder() {
        return new FixtureDefBuilder();
    }

    public BodyBuilder position(float x, float y) {
        bodyDef.position.set(x, y);
        return this;
    }

    public BodyBuilder type(BodyDef.BodyType type) {
        bodyDef.type = type;
        return this;
    }

    public BodyBuilder bullet() {
        bodyDef.bullet = true;
        return this;
    }

    public BodyBuilder fixture(FixtureDefBuilder fixtureDefBuilder) {
        // Fixtures queued here get null user data.
        return fixture(fixtureDefBuilder, null);
    }

    public BodyBuilder fixture(FixtureDefBuilder fixtureDefBuilder, Object userData) {
        fixtureDefs.add(fixtureDefBuilder.fixtureDef);
        fixtureUserData.add(userData);
        return this;
    }

    public Body build() {
        Body body = world.createBody(bodyDef);
        for (int i = 0; i < fixtureDefs.size(); i++) {
            // Each queued def needs a shape set, because that shape is disposed right after its
            // fixture is created.
            body.createFixture(fixtureDefs.get(i)).setUserData(fixtureUserData.get(i));
            // The body keeps its own copy of the shape.
            fixtureDefs.get(i).shape.dispose();
        }
        reset();
        return body;
    }

    public static class FixtureDefBuilder {
        private final FixtureDef fixtureDef = new FixtureDef();

        public FixtureDefBuilder boxShape(float hx, float hy) {
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(hx, hy);
            fixtureDef.shape = shape;
            return this;
        }

        /**
         * The angle is in degrees, as actors are rotated.
         */
        public FixtureDefBuilder boxShape(float hx, float hy, Vector2 center, float angle) {
            PolygonShape shape = new PolygonShape();
            // Box2D takes radians, so 90 degrees becomes 90 x 0.01745, about 1.571.
            shape.setAsBox(hx, hy, center, angle * MathUtils.degreesToRadians);
            fixtureDef.shape = shape;
            return this;
        }

        public FixtureDefBuilder circleShape(float radius) {
            CircleShape shape = new CircleShape();
            shape.setRadius(radius);
            fixtureDef.shape = shape;
            return this;
        }

        public FixtureDefBuilder density(float density) {
            fixtureDef.density = density;
            return this;
        }

        public FixtureDefBuilder friction(float friction) {
            fixtureDef.friction = friction;
            return this;
        }

        public FixtureDefBuilder restitution(float restitution) {
            fixtureDef.restitution = restitution;
            return this;
        }

        /**
         * In Box2D, fixtures sharing a positive group index always collide and those sharing a
         * negative one never do, whatever their category bits.
         */
        public FixtureDefBuilder groupIndex(short groupIndex) {
            fixtureDef.filter.groupIndex = groupIndex;
            return this;
        }

        public FixtureDefBuilder isSensor(boolean isSensor) {
            fixtureDef.isSensor = isSensor;
            return this;
        }
    }
}
