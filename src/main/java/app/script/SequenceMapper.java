/*
 * Turns one input value into a Map by treating the value as a sequence. It keeps at most as many
 * elements as there are captured iterators and maps each kept element, with its index, to a
 * key-value pair. The field, iterator and property access collections and the converter are stored
 * by reference at construction, so every invocation shares them.
 */
package app.script;

import kotlin.sequences.Sequence;

import app.yoga.layout.EnumPropertyLambda;
import com.calreren.sdk.util.TimestampConverter;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Map;

public final class SequenceMapper implements Function1 {
    public final TimestampConverter $converter;
    public final ArrayList $fields;
    public final ArrayList $iterators;
    public final Map $propertyAccesses;
    public final SpecialFunctionResolver this$0;

    public SequenceMapper(SpecialFunctionResolver specialFunctionResolver, ArrayList arrayList, ArrayList arrayList2, Map map, TimestampConverter timestampConverter) {
        this.this$0 = specialFunctionResolver;
        this.$iterators = arrayList;
        this.$fields = arrayList2;
        this.$propertyAccesses = map;
        this.$converter = timestampConverter;
    }

    @Override
    public final Object invoke(Object obj) {
        SpecialFunctionResolver specialFunctionResolver = this.this$0;
        // getClass() throws NullPointerException early if the captured resolver is null;
        // toSequence itself is static.
        specialFunctionResolver.getClass();
        Sequence objectSequence = SpecialFunctionResolver.toSequence(obj);
        ArrayList iterators = this.$iterators;
        // take is applied with the number of iterators before mapping. Each element is then mapped
        // through EnumPropertyLambda, which is given the captured fields, iterators, property
        // accesses and converter.
        Sequence objectSequence2 = kotlin.sequences.SequencesKt.take(objectSequence, iterators.size());
        EnumPropertyLambda enumPropertyLambda = new EnumPropertyLambda(this.$fields, iterators, this.$propertyAccesses, this.$converter);
        // toMap keeps the last value for a repeated key, so duplicate keys collapse into one
        // entry. With no iterators, take(0) leaves nothing and the result is an empty map.
        return kotlin.collections.MapsKt.toMap(kotlin.sequences.SequencesKt.mapIndexed(objectSequence2, enumPropertyLambda));
    }
}
