package app.box.layout

import app.modules.ExpressionContext
import app.modules.ExpressionEvaluator
import app.modules.ResultFinisher

/** Evaluates the expression as [ExpressionEvaluator.evaluate] does, finishing its result as [expectedValueType] does. */
fun ExpressionEvaluator.evaluate(context: ExpressionContext, expectedValueType: SceneComponent, mirrorInGUI: Boolean): Any? =
    evaluate(context, ResultFinisher(expectedValueType::finish), mirrorInGUI)
