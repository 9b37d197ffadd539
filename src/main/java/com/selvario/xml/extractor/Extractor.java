package com.selvario.xml.extractor;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Extractorの使い方
 * 
 * 該当ノードのElementNode判定: (1)デフォルトは許可。						<br>
 *                 					(2)ElementNameExtractorを使う。			<br>
 * 																			<br>
 * 特定のElementNameを持つノードへの対応: ElementNameExtractorを使う。		<br>
 * 特定の属性値を持つノードへの対応: AttributeExtractorを使う。				<br>
 * 特定の値を含むテキストノードを子ノードに持つノードへの対応:              <br>
 * 				(1)[ElementNode->TextNode->CheckString]となって		     	<br>
 *    				いるとき: CheckでTextNodeまで、content部で文字列を比較する。 <br>
 *				(2)[ElementNode->TextNode]となっているとき、このノードを直接　<br>
 * 				チェックする場合も同様。			 						<br>
 *  			(3)それ以外はうまく処理できない。							<br>
 * 																			<br>
 * 子孫Nodeを含めてチェック																	<br>
 * 特定の子ノード名が存在する: ChildNodeExtractorに条件を追加する。 			<br>
 * 特定の子ノード内容名が存在する: ChildNodeExtractorに条件を追加する。 		<br>
 * 
 */
/**
 * 1つのXMLノード（DOMノード）に対して、あるノードを抽出するかどうかを判断するための
 * インタフェース。<br>
 * <br>
 * 
 * Interface for deciding to select nodes.<br>
 * <br>
 * <br>
 * なおnodeが正に「抽出される」ノードそのものなのか、またはその子ノード、
 * あるいはそれよりも下位の子孫に設定された条件に合致した時に抽出の対象となることを
 * 表しているのかは、このインタフェースの実装クラスによる。<br>
 * （例として、親ノードのみを設定の対象とするクラスと、親子関係または
 * 祖先関係の制限を持つクラスとのふたつがある）<br>
 * 
 * <br>
 * 
 * Notice that node itself is "accepted" or it is accepted only if the child nodes 
 * have subject nodes. These decisions depend on implementations of this interface.<br>
 * <br>
 * 
 *   使用可能な実装クラス						<br>
 * <br>
 * *条件を指定:									<br>
 *   ElementNameExtractor(親ノード名を指定)		<br>
 *   AttributeExtractor(親ノードの条件を指定)	<br>
 *   ContentMatchExtractor(親ノードの内容を指定)	<br>
 *   DateRangeExtractor(親ノードの時刻範囲を指定)<br>
 *   ChildNodeExtractor(子ノードの条件を指定)	<br>
 * *条件どうしの連結:							<br>
 *   AllConditionExtractor(全指定条件＝AND) 	<br>
 *   AnyConditionExtractor(いずれかの条件＝OR) 	<br>
 * （単一条件のみを指定して使うことも可能）	<br>
 *   =========================================<br>
 * <br>
 * 
 *   Extractor Classes		<br>
 * *Condition specifiers:	<br>
 *   ElementNameExtractor(specify condition of node name)<br>
 *   AttributeExtractor(specify condition of element attribute)<br>
 *   ContentMatchExtractor(specify contents of element)<br>
 *   DateRangeExtractor(specify date range element content)<br>
 *   ChildNodeExtractor(specify condition of child node)<br>
 * *Condition combinations: <br>
 *   AllConditionExtractor(align all condition AND) <br>
 *   AnyConditionExtractor(align any condition OR) <br>
 * (Some classes are accepted with single condition)<br>
 * 
 * @see ElementNameExtractor
 * @see AttributeExtractor
 * @see ContentMatchExtractor
 */
public interface Extractor extends Serializable {

    /**
     * 指定されたDOMノードに対して、抽出する対象かどうかを判断するためのメソッド。
     * 
     * Whether the node should be extracted or not.
     * 
     * @param node 判断したい対象となるDOMノード。
     *             DOM node to decide whether the node should be extracted or not.
     * @return 抽出の対象となるかどうか  should be extracted or not.
     */
    boolean canExtract(Node node);
	
}
