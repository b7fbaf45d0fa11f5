/*
 * jslite: the small JS-like expression language of scene attributes and action arguments.
 *
 * Token types and rule indices are fixed by the code that reads the tree (app.script contexts,
 * ExpressionVisitor, ExpressionParser): keep the order of the lexer and parser rules.
 * Each parser rule builds the app.script context class that JsLiteContexts.kt names for it.
 */
grammar JsLite;

// 0
program
    : expr? EOF
    ;

// 1
arguments
    : '(' argumentList? ')'
    ;

// 2
argumentList
    : argument (',' argument)* ','?
    ;

// 3
argument
    : Ellipsis? expr
    ;

// 4
expressionSequence
    : expr (',' expr)*
    ;

// 5: alternatives from the tightest binding to the loosest
expr
    : expr '[' expressionSequence ']'               # MemberIndexExpression
    | expr '?.' '[' expressionSequence ']'          # OptionalMemberIndexExpression
    | expr '.' identifierName                       # MemberDotExpression
    | expr '?.' identifierName                      # OptionalMemberDotExpression
    | expr arguments                                # ArgumentsExpression
    | expr '?.' arguments                           # OptionalArgumentsExpression
    | '+' expr                                      # UnaryPlusExpression
    | '-' expr                                      # UnaryMinusExpression
    | '~' expr                                      # BitNotExpression
    | '!' expr                                      # NotExpression
    | expr ('*' | '/' | '%') expr                   # MultiplicativeExpression
    | expr ('+' | '-') expr                         # AdditiveExpression
    | expr ('<<' | '>>' | '>>>') expr               # BitShiftExpression
    | expr ('<' | '>' | '<=' | '>=') expr           # RelationalExpression
    | expr ('==' | '!=' | '===' | '!==') expr       # EqualityExpression
    | expr '&' expr                                 # BitAndExpression
    | expr '^' expr                                 # BitXOrExpression
    | expr '|' expr                                 # BitOrExpression
    | expr '&&' expr                                # LogicalAndExpression
    | expr '||' expr                                # LogicalOrExpression
    | expr '??' expr                                # CoalesceExpression
    | <assoc = right> expr '?' expr ':' expr        # TernaryExpression
    | arrowFunction                                 # ArrowFunctionExpression
    | Identifier                                    # IdentifierExpression
    | literal                                       # LiteralExpression
    | arrayLiteral                                  # ArrayLiteralExpression
    | objectLiteral                                 # ObjectLiteralExpression
    | '(' expr ')'                                  # ParenthesizedExpression
    ;

// 6
arrowFunction
    : arrowFunctionParameters '=>' arrowFunctionBody
    ;

// 7
arrowFunctionParameters
    : Identifier
    | '(' (Identifier (',' Identifier)*)? ')'
    ;

// 8
arrowFunctionBody
    : expr
    ;

// 9
literal
    : NullLiteral
    | UndefinedLiteral
    | BooleanLiteral
    | StringLiteral
    | numericLiteral
    ;

// 10
numericLiteral
    : DecimalLiteral
    | HexIntegerLiteral
    | OctalIntegerLiteral
    ;

// 11
arrayLiteral
    : '[' argumentList? ']'
    ;

// 12
objectLiteral
    : '{' (propertyAssignmentList ','?)? '}'
    ;

// 13
propertyAssignmentList
    : propertyAssignment (',' propertyAssignment)*
    ;

// 14
propertyAssignment
    : propertyName ':' expr                         # PropertyExpressionAssignment
    ;

// 15
propertyName
    : identifierName
    | StringLiteral
    | numericLiteral
    ;

// 16
identifierName
    : Identifier
    ;

// Token types 1 to 49, in this order
MultiLineComment     : '/*' .*? '*/' -> skip;
SingleLineComment    : '//' ~[\r\n]* -> skip;
OpenBracket          : '[';
CloseBracket         : ']';
OpenParen            : '(';
CloseParen           : ')';
OpenBrace            : '{';
CloseBrace           : '}';
Comma                : ',';
QuestionMark         : '?';
QuestionMarkDot      : '?.';
NullCoalesce         : '??';
Colon                : ':';
Dot                  : '.';
Arrow                : '=>';
Plus                 : '+';
Minus                : '-';
BitNot               : '~';
Not                  : '!';
Multiply             : '*';
Divide               : '/';
Modulus              : '%';
RightShiftArithmetic : '>>';
LeftShiftArithmetic  : '<<';
RightShiftLogical    : '>>>';
LessThan             : '<';
MoreThan             : '>';
LessThanEquals       : '<=';
GreaterThanEquals    : '>=';
Equals_              : '==';
NotEquals            : '!=';
IdentityEquals       : '===';
IdentityNotEquals    : '!==';
BitAnd               : '&';
BitXOr               : '^';
BitOr                : '|';
And                  : '&&';
Or                   : '||';
Ellipsis             : '...';                       // 39
NullLiteral          : 'null';                      // 40
UndefinedLiteral     : 'undefined';
BooleanLiteral       : 'true' | 'false';            // 42
DecimalLiteral                                      // 43
    : DecimalIntegerLiteral ('.' [0-9]*)? ExponentPart?
    | '.' [0-9]+ ExponentPart?
    ;
HexIntegerLiteral    : '0' [xX] [0-9a-fA-F]+;       // 44
OctalIntegerLiteral  : '0' [0-7]+;                  // 45
Identifier           : [a-zA-Z_$] [a-zA-Z0-9_$]*;  // 46
StringLiteral                                       // 47
    : '"' (~["\\\r\n] | '\\' .)* '"'
    | '\'' (~['\\\r\n] | '\\' .)* '\''
    ;
WhiteSpaces          : [\t\u000B\u000C\u0020\u00A0]+ -> skip;
LineTerminator       : [\r\n\u2028\u2029] -> skip;

fragment DecimalIntegerLiteral : '0' | [1-9] [0-9]*;
fragment ExponentPart          : [eE] [+-]? [0-9]+;
