package com.calreren.sdk.network.models;

import resolvers.MemberResolver;

import kotlinx.serialization.KSerializer;

public final class JGOSceneModelSerializer extends MemberResolver {
    /**
     * One shared instance wrapping the scene model serializer, built once when this class loads.
     */
    public static final JGOSceneModelSerializer SCENE_SERIALIZER = new JGOSceneModelSerializer(JGOSceneModel.Companion.serializer());

    public JGOSceneModelSerializer(KSerializer serializer) {
        super(serializer);
    }
}
