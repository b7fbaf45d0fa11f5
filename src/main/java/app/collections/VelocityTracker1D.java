/*
 * Serves two roles over one set of fields. Built from a Strategy, it keeps a 20-slot ring buffer
 * of timestamped samples: addSample writes the next slot, and calculateVelocity walks back from
 * the newest sample, gathers those close enough in time, estimates a slope with the Impulse or
 * Lsq2 rule, and clamps it. Built from interfaces, the same fields instead hold HashSets and a
 * factory for addDependency and build. Each method casts the fields for its own role, so it only
 * works on an instance from the matching constructor.
 */
package app.collections;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D$Strategy;

import app.util.CoroutineContexts;

import com.calreren.sdk.persistent.z_2;

import components.Component;
import components.ComponentFactory;
import components.Dependency;
import components.InterfaceRef;

import java.util.Collections;
import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;

import org.bouncycastle.jsse.provider.H0_2;

/**
 * Estimates the velocity of one axis from recent samples.
 * The constructors taking interfaces reuse the same fields as a component builder:
 * name, provided interfaces, dependencies, instantiation, type, factory and published events.
 */
public final class VelocityTracker1D {
    /**
     * Holds the Strategy for a tracker, or the String name passed to Component by build.
     */
    public Object strategy;
    /**
     * Fewest gathered samples that still give a velocity: 2 for Impulse, 3 for Lsq2.
     */
    public int minimumSampleCount;
    /**
     * For a tracker, a ring buffer of 20 DataPointAtTime slots; for a builder, the set of provided
     * InterfaceRefs.
     */
    public final Object samples;
    /**
     * For a tracker, the scratch sample values gathered newest first; for a builder, the set of
     * Dependency objects.
     */
    public final Object dataPoints;
    /**
     * For a tracker, the scratch sample times in ms relative to the newest, so 0 or negative; for
     * a builder, the ComponentFactory that build requires.
     */
    public Object times;
    /**
     * For a tracker, the three coefficients filled by z_2.D for Lsq2, of which index 1 is the
     * result; a builder keeps a HashSet here.
     */
    public final Object coefficients;
    /**
     * Slot of the newest sample. addSample advances it before writing, so the first sample lands
     * in slot 1.
     */
    public int sampleIndex;

    public VelocityTracker1D(VelocityTracker1D$Strategy strategy) {
        this.strategy = strategy;
        int minimumSampleCount = 2;
        // Impulse keeps the default of 2, enough for one difference; Lsq2 asks for 3, matching the
        // three coefficients it fills.
        switch (strategy) {
            case Impulse:
                break;
            case Lsq2:
                minimumSampleCount = 3;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.minimumSampleCount = minimumSampleCount;
        this.samples = new DataPointAtTime[20];
        this.dataPoints = new float[20];
        this.times = new float[20];
        this.coefficients = new float[3];
    }

    public void addDependency(Dependency dependency) {
        // Matching goes by dependency.anInterface against the provided set, so a component cannot
        // depend on an interface it provides itself.
        if (((HashSet) this.samples).contains(dependency.anInterface)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        ((HashSet) this.dataPoints).add(dependency);
    }

    public void addSample(long timeStamp, float sample) {
        // Example: with sampleIndex 19, the next write goes to slot 0 and overwrites the oldest of
        // the 20 samples.
        int i = (this.sampleIndex + 1) % 20;
        this.sampleIndex = i;
        DataPointAtTime dataPointAtTimeAtIndex = ((DataPointAtTime[]) this.samples)[i];
        // Slots are allocated on first use and then overwritten in place, so once the buffer has
        // wrapped no new objects are made.
        if (dataPointAtTimeAtIndex == null) {
            dataPointAtTimeAtIndex = new DataPointAtTime();
            dataPointAtTimeAtIndex.time = timeStamp;
            dataPointAtTimeAtIndex.dataPoint = sample;
            ((DataPointAtTime[]) this.samples)[this.sampleIndex] = dataPointAtTimeAtIndex;
            return;
        }
        dataPointAtTimeAtIndex.time = timeStamp;
        dataPointAtTimeAtIndex.dataPoint = sample;
    }

    public Component build() {
        // The provided and dependency sets are copied, so later changes to the builder do not
        // reach the built Component.
        if (((ComponentFactory) this.times) != null) {
            return new Component((String) this.strategy, new HashSet((HashSet) this.samples), new HashSet((HashSet) this.dataPoints), this.minimumSampleCount, this.sampleIndex, (ComponentFactory) this.times, (HashSet) this.coefficients);
        }
        throw new IllegalStateException("Missing required property: factory.");
    }

    public float calculateVelocity(float maximumVelocity) {
        float velocity = 0.0f;
        // The test is negated so that NaN fails as well as zero and negatives.
        if (!(maximumVelocity > 0.0f)) {
            H0_2.b0("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
            throw null;
        }
        int index = this.sampleIndex;
        DataPointAtTime[] samples = (DataPointAtTime[]) this.samples;
        DataPointAtTime newestSample = samples[index];
        // If the newest slot is empty, as in a fresh tracker, velocity stays 0.
        if (newestSample != null) {
            int sampleCount = 0;
            DataPointAtTime previousSample = newestSample;
            VelocityTracker1D$Strategy strategy;
            float[] dataPoints;
            float[] times;
            // Walk backwards through the ring buffer until a sample is too old or too far apart
            do {
                DataPointAtTime sample = samples[index];
                strategy = (VelocityTracker1D$Strategy) this.strategy;
                dataPoints = (float[]) this.dataPoints;
                times = (float[]) this.times;
                if (sample == null) {
                    break;
                }
                long newestTime = newestSample.time;
                long sampleTime = sample.time;
                // age is how far this sample lies before the newest; gap is its distance from the
                // previous reference sample.
                float age = newestTime - sampleTime;
                float gap = Math.abs(sampleTime - previousSample.time);
                // For Lsq2 the reference moves to each sample, so gap measures neighbouring
                // samples; for Impulse it stays the newest sample, so gap equals age.
                previousSample = strategy != VelocityTracker1D$Strategy.Lsq2 ? newestSample : sample;
                // Example: samples at 1000, 990 and 940 ms give ages 0, 10 and 60, but the 50 ms
                // step from 990 to 940 ends the walk after two samples, below Lsq2's minimum of 3,
                // so velocity is 0.
                if (age > 100.0f || gap > 40.0f) {
                    break;
                }
                dataPoints[sampleCount] = sample.dataPoint;
                // Times are stored as negative offsets, putting the newest sample at 0 and
                // ordering the arrays newest first.
                times[sampleCount] = -age;
                // Steps back one slot, wrapping from 0 to 19, and at most 20 samples are taken.
                index = (index == 0 ? 20 : index) - 1;
            } while (++sampleCount < 20);
            // Fewer than minimumSampleCount samples, such as a single recent one, gives 0.
            if (sampleCount >= this.minimumSampleCount) {
                float result;
                switch (strategy) {
                    case Impulse:
                        {
                            // Walks from the oldest gathered sample toward the newest. Each
                            // segment's velocity v updates work by |v|·(v −
                            // sign(work)·√(2|work|)), and the result is sign(work)·√(2|work|).
                            int last = sampleCount - 1;
                            float previousTime = times[last];
                            int current = last;
                            float work = 0.0f;
                            while (current > 0) {
                                int next = current - 1;
                                float time = times[next];
                                // Pairs with equal times are skipped, since they would divide by
                                // zero.
                                if (previousTime != time) {
                                    float currentVelocity = (dataPoints[current] - dataPoints[next]) / (previousTime - time);
                                    float velocityChange = currentVelocity - Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                                    work += Math.abs(currentVelocity) * velocityChange;
                                    // The first segment's contribution is halved. Example: one
                                    // segment of velocity 2 gives work 2·2·0.5 = 2, and a result
                                    // of √4 = 2.
                                    if (current == last) {
                                        work *= 0.5f;
                                    }
                                }
                                current--;
                                previousTime = time;
                            }
                            result = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                            break;
                        }
                    // z_2.D fills coefficients from the times and values, and coefficient 1 is
                    // taken as the result; an IllegalArgumentException from it leaves the result
                    // at 0.
                    case Lsq2:
                        result = 0.0f;
                        try {
                            float[] coefficients = (float[]) this.coefficients;
                            z_2.D(times, dataPoints, sampleCount, coefficients);
                            result = coefficients[1];
                            break;
                        } catch (IllegalArgumentException e) {
                            break;
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Times are in ms, so multiplying by 1000 gives units per second.
                velocity = result * 1000;
            } else {
                velocity = 0.0f;
            }
        }
        // NaN and zero both map to 0; anything else is clamped to ±maximumVelocity. Example: 1500
        // with a maximum of 1000 returns 1000.
        return (velocity == 0.0f || Float.isNaN(velocity)) ? 0.0f : velocity > 0.0f ? velocity > maximumVelocity ? maximumVelocity : velocity : velocity < (-maximumVelocity) ? -maximumVelocity : velocity;
    }

    /**
     * Starts a builder whose provided set holds cls plus each class in clsArr; each extra class is
     * passed to CoroutineContexts.checkNotNull before it is added.
     */
    public VelocityTracker1D(Class cls, Class[] clsArr) {
        this.strategy = null;
        this.samples = new HashSet();
        this.dataPoints = new HashSet();
        this.minimumSampleCount = 0;
        this.sampleIndex = 0;
        this.coefficients = new HashSet();
        HashSet hashSet = (HashSet) this.samples;
        hashSet.add(InterfaceRef.of(cls));
        for (Class interfaceClass : clsArr) {
            CoroutineContexts.checkNotNull(interfaceClass, "Null interface");
            hashSet.add(InterfaceRef.of(interfaceClass));
        }
    }

    /**
     * Same as the Class form but takes InterfaceRefs; all extras are checked before they are added
     * together in one call.
     */
    public VelocityTracker1D(InterfaceRef anInterface, InterfaceRef[] additionalInterfaces) {
        this.strategy = null;
        this.samples = new HashSet();
        this.dataPoints = new HashSet();
        this.minimumSampleCount = 0;
        this.sampleIndex = 0;
        this.coefficients = new HashSet();
        ((HashSet) this.samples).add(anInterface);
        for (InterfaceRef interfaceRef : additionalInterfaces) {
            CoroutineContexts.checkNotNull(interfaceRef, "Null interface");
        }
        Collections.addAll((HashSet) this.samples, additionalInterfaces);
    }
}
