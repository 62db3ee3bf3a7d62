/*
 * Wraps Box2D joint creation in chainable builders tied to one World. Each accessor gives its
 * builder a fresh joint definition and returns it; the caller chains setters, and build() hands
 * that definition to world.createJoint. Only one builder of each kind exists for the life of this
 * object, so a chain must reach build() before the same accessor is called again, or its settings
 * are lost. Builders whose joints take bodyA, bodyB and collideConnected one at a time pass them
 * through an InternalJointBuilder that writes into the shared JointDef base fields.
 */
package com.garvedor.carryoverthehill.helpers.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

public class JointBuilder {
    /**
     * Every joint built here is created in this world; the inner builder classes reach it through
     * the enclosing instance.
     */
    private final World world;

    /**
     * Each builder is created once in the constructor and reused. Because the accessors reset it
     * before returning it, its definition is never null when a caller gets it.
     */
    private DistanceJointBuilder distanceJointBuilder;
    private RopeJointBuilder ropeJointBuilder;
    private PrismaticJointBuilder prismaticJointBuilder;
    private WheelJointBuilder wheelJointBuilder;
    private WeldJointBuilder weldJointBuilder;
    private RevoluteJointBuilder revoluteJointBuilder;

    /**
     * Converts world units to Box2D units at 100 to 1. Here only the prismatic translation limits
     * use it, so 50 becomes 0.5.
     */
    static final float WORLD_TO_BOX = 0.01f;
    /**
     * The inverse factor: 0.5 Box2D units equal 50 world units.
     */
    static final float BOX_TO_WORLD = 100f;

    public JointBuilder(World world) {
        this.world = world;
        this.distanceJointBuilder = new DistanceJointBuilder();
        this.ropeJointBuilder = new RopeJointBuilder();
        this.prismaticJointBuilder = new PrismaticJointBuilder();
        this.wheelJointBuilder = new WheelJointBuilder();
        this.weldJointBuilder = new WeldJointBuilder();
        this.revoluteJointBuilder = new RevoluteJointBuilder();
    }

    /**
     * The reset must come first: without it the previous chain's bodies, anchors and limits would
     * carry over into the next joint.
     */
    public RevoluteJointBuilder revoluteJoint() {
        revoluteJointBuilder.reset();
        return revoluteJointBuilder;
    }

    public DistanceJointBuilder distanceJoint() {
        distanceJointBuilder.reset();
        return distanceJointBuilder;
    }

    public RopeJointBuilder ropeJointBuilder() {
        ropeJointBuilder.reset();
        return ropeJointBuilder;
    }

    public PrismaticJointBuilder prismaticJointBuilder() {
        prismaticJointBuilder.reset();
        return prismaticJointBuilder;
    }

    public WheelJointBuilder wheelJointBuilder() {
        wheelJointBuilder.reset();
        return wheelJointBuilder;
    }

    public WeldJointBuilder weldJointBuilder() {
        weldJointBuilder.reset();
        return weldJointBuilder;
    }

    // INTERNAL JOINT BUILDERS

    private class InternalJointBuilder {
        /**
         * Points at the owner's concrete definition and is reassigned by each owner reset, so
         * writes through it land in the definition that build() will use.
         */
        JointDef jointDef;

        public void setJointDef(JointDef jointDef) {
            this.jointDef = jointDef;
        }

        /**
         * Returns this helper rather than the owner; owners ignore the result and return
         * themselves so chains keep the owner's type.
         */
        public InternalJointBuilder bodyA(Body bodyA) {
            jointDef.bodyA = bodyA;
            return this;
        }

        public InternalJointBuilder bodyB(Body bodyB) {
            jointDef.bodyB = bodyB;
            return this;
        }

        public InternalJointBuilder collideConnected(boolean collideConnected) {
            jointDef.collideConnected = collideConnected;
            return this;
        }
    }

    // DISTANCE JOINT

    public class DistanceJointBuilder {
        private DistanceJointDef distanceJointDef;
        private InternalJointBuilder internalJointBuilder = new InternalJointBuilder();

        private void reset() {
            // Both steps are needed. Without repointing the internal builder, bodyA and bodyB
            // would write into the old definition, and build() would miss them.
            distanceJointDef = new DistanceJointDef();
            internalJointBuilder.setJointDef(distanceJointDef);
        }

        public DistanceJointBuilder bodyA(Body bodyA) {
            internalJointBuilder.bodyA(bodyA);
            return this;
        }

        public DistanceJointBuilder bodyB(Body bodyB) {
            internalJointBuilder.bodyB(bodyB);
            return this;
        }

        /**
         * Box2D's initialize sets both bodies, turns the world anchors into local ones and sets
         * length to the distance between them. A later length() call overrides that length, and a
         * later bodyA() or bodyB() replaces the bodies without moving the anchors.
         */
        public DistanceJointBuilder initialize(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB) {
            distanceJointDef.initialize(bodyA, bodyB, anchorA, anchorB);
            return this;
        }

        public DistanceJointBuilder collideConnected(boolean collideConnected) {
            internalJointBuilder.collideConnected(collideConnected);
            return this;
        }

        public DistanceJointBuilder length(float length) {
            distanceJointDef.length = length;
            return this;
        }

        /**
         * Box2D treats 0 as a rigid link; higher values make the length springy at that rate, with
         * dampingRatio controlling the bounce.
         */
        public DistanceJointBuilder frequencyHz(float frequencyHz) {
            distanceJointDef.frequencyHz = frequencyHz;
            return this;
        }

        public DistanceJointBuilder dampingRatio(float dampingRatio) {
            distanceJointDef.dampingRatio = dampingRatio;
            return this;
        }

        /**
         * Each call creates a new joint from the same definition until the next reset, so calling
         * it twice makes two joints.
         */
        public Joint build() {
            return world.createJoint(distanceJointDef);
        }
    }

    // ROPE JOINT

    public class RopeJointBuilder {
        private RopeJointDef ropeJointDef;
        private InternalJointBuilder internalJointBuilder = new InternalJointBuilder();

        private void reset() {
            ropeJointDef = new RopeJointDef();
            internalJointBuilder.setJointDef(ropeJointDef);
        }

        public RopeJointBuilder bodyA(Body bodyA) {
            internalJointBuilder.bodyA(bodyA);
            return this;
        }

        public RopeJointBuilder bodyB(Body bodyB) {
            internalJointBuilder.bodyB(bodyB);
            return this;
        }

        /**
         * The lx, ly values are in bodyA's own coordinates and are stored as given, without
         * WORLD_TO_BOX scaling.
         */
        public RopeJointBuilder bodyA(Body bodyA, float lx, float ly) {
            internalJointBuilder.bodyA(bodyA);
            ropeJointDef.localAnchorA.set(lx, ly);
            return this;
        }

        public RopeJointBuilder bodyB(Body bodyB, float lx, float ly) {
            internalJointBuilder.bodyB(bodyB);
            ropeJointDef.localAnchorB.set(lx, ly);
            return this;
        }

        public RopeJointBuilder collideConnected(boolean collideConnected) {
            internalJointBuilder.collideConnected(collideConnected);
            return this;
        }

        /**
         * Stored unscaled, unlike the prismatic limits, so the caller passes Box2D units.
         */
        public RopeJointBuilder maxLength(float maxLength) {
            ropeJointDef.maxLength = maxLength;
            return this;
        }

        public Joint build() {
            return world.createJoint(ropeJointDef);
        }
    }

    // PRISMATIC JOINT

    public class PrismaticJointBuilder {
        /**
         * This builder has no internal builder; bodies can only be set through initialize.
         */
        private PrismaticJointDef prismaticJointDef;

        private void reset() {
            prismaticJointDef = new PrismaticJointDef();
        }

        /**
         * Box2D's initialize sets both bodies, the local anchors and local axis from a world
         * anchor and direction, and the reference angle from the bodies' current angles.
         */
        public PrismaticJointBuilder initialize(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
            prismaticJointDef.initialize(bodyA, bodyB, anchor, axis);
            return this;
        }

        public PrismaticJointBuilder collideConnected(boolean collideConnected) {
            prismaticJointDef.collideConnected = collideConnected;
            return this;
        }

        /**
         * Scaled by WORLD_TO_BOX, so -30 becomes -0.3. Box2D applies it only when
         * enableLimit(true) is also set.
         */
        public PrismaticJointBuilder lowerTranslation(float lowerTranslation) {
            prismaticJointDef.lowerTranslation = WORLD_TO_BOX * lowerTranslation;
            return this;
        }

        /**
         * Scaled the same way, so 120 becomes 1.2.
         */
        public PrismaticJointBuilder upperTranslation(float upperTranslation) {
            prismaticJointDef.upperTranslation = WORLD_TO_BOX * upperTranslation;
            return this;
        }

        /**
         * This builder sets no motor speed or force, so those stay at their definition defaults.
         */
        public PrismaticJointBuilder enableMotor(boolean b) {
            prismaticJointDef.enableMotor = b;
            return this;
        }

        public PrismaticJointBuilder enableLimit(boolean b) {
            prismaticJointDef.enableLimit = b;
            return this;
        }

        public Joint build() {
            return world.createJoint(prismaticJointDef);
        }
    }

    // REVOLUTE JOINT

    public class RevoluteJointBuilder {
        private RevoluteJointDef revoluteJointDef;
        private InternalJointBuilder internalJointBuilder = new InternalJointBuilder();

        private void reset() {
            revoluteJointDef = new RevoluteJointDef();
            internalJointBuilder.setJointDef(revoluteJointDef);
        }

        public RevoluteJointBuilder bodyA(Body bodyA) {
            internalJointBuilder.bodyA(bodyA);
            return this;
        }

        public RevoluteJointBuilder bodyB(Body bodyB) {
            internalJointBuilder.bodyB(bodyB);
            return this;
        }

        /**
         * Sets both bodies, local anchors from the single world anchor, and the reference angle
         * from the bodies' current angles.
         */
        public RevoluteJointBuilder initialize(Body bodyA, Body bodyB, Vector2 anchor) {
            revoluteJointDef.initialize(bodyA, bodyB, anchor);
            return this;
        }

        public RevoluteJointBuilder collideConnected(boolean collideConnected) {
            internalJointBuilder.collideConnected(collideConnected);
            return this;
        }

        public RevoluteJointBuilder enableLimit(boolean enableLimit) {
            revoluteJointDef.enableLimit = enableLimit;
            return this;
        }

        /**
         * Box2D angles are in radians and are stored unscaled. They apply only once
         * enableLimit(true) is set.
         */
        public RevoluteJointBuilder lowerAngle(float lowerAngle) {
            revoluteJointDef.lowerAngle = lowerAngle;
            return this;
        }

        public RevoluteJointBuilder upperAngle(float upperAngle) {
            revoluteJointDef.upperAngle = upperAngle;
            return this;
        }

        public Joint build() {
            return world.createJoint(revoluteJointDef);
        }
    }

    // WELD JOINT

    public class WeldJointBuilder {
        private WeldJointDef weldJointDef;

        private void reset() {
            weldJointDef = new WeldJointDef();
        }

        /**
         * Locks both bodies at their current relative position and angle around the world anchor.
         */
        public WeldJointBuilder initialize(Body bodyA, Body bodyB, Vector2 anchor) {
            weldJointDef.initialize(bodyA, bodyB, anchor);
            return this;
        }

        public WeldJointBuilder collideConnected(boolean collideConnected) {
            weldJointDef.collideConnected = collideConnected;
            return this;
        }

        public Joint build() {
            return world.createJoint(weldJointDef);
        }
    }

    // WHEEL JOINT

    public class WheelJointBuilder {
        private WheelJointDef wheelJointDef;
        private InternalJointBuilder internalJointBuilder = new InternalJointBuilder();

        private void reset() {
            wheelJointDef = new WheelJointDef();
            internalJointBuilder.setJointDef(wheelJointDef);
        }

        /**
         * The world axis is converted into bodyA's local axis, along which the wheel's suspension
         * slides.
         */
        public WheelJointBuilder initialize(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
            wheelJointDef.initialize(bodyA, bodyB, anchor, axis);
            return this;
        }

        public WheelJointBuilder bodyA(Body bodyA) {
            internalJointBuilder.bodyA(bodyA);
            return this;
        }

        public WheelJointBuilder bodyB(Body bodyB) {
            internalJointBuilder.bodyB(bodyB);
            return this;
        }

        public WheelJointBuilder collideConnected(boolean collideConnected) {
            internalJointBuilder.collideConnected(collideConnected);
            return this;
        }

        /**
         * Sets the suspension spring rate; dampingRatio sets how fast its bounce dies out.
         */
        public WheelJointBuilder frequencyHz(float frequencyHz) {
            wheelJointDef.frequencyHz = frequencyHz;
            return this;
        }

        public WheelJointBuilder dampingRatio(float dampingRatio) {
            wheelJointDef.dampingRatio = dampingRatio;
            return this;
        }

        public WheelJointBuilder enableMotor(boolean b) {
            wheelJointDef.enableMotor = b;
            return this;
        }

        /**
         * Motor speed is not set here, so it stays at the definition default.
         */
        public WheelJointBuilder maxMotorTorque(float maxTorque) {
            wheelJointDef.maxMotorTorque = maxTorque;
            return this;
        }

        /**
         * The cast holds because Box2D returns a WheelJoint for a WheelJointDef.
         */
        public WheelJoint build() {
            return (WheelJoint) world.createJoint(wheelJointDef);
        }
    }
}
